/*
 * Registers RecentAppsWidgetViewModel with Hilt's view-model lookup through two nested modules.
 * KeyModule contributes a key-set entry, and BindsModule binds the view model into the map marked
 * HiltViewModelMap.
 */
package tech.drasator.widgets;

import androidx.lifecycle.b0_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@h7.a_2
public final class RecentAppsWidgetViewModel_HiltModules {
    @y6.g_2
    @dagger.hilt.d_2
    public static final class KeyModule {
        /**
         * The private constructor prevents instances; the module only holds a static provider.
         */
        private KeyModule() {
        }

        @w7.d_2
        @w7.f_2
        @y6.h_2
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // Returns a constant true: being listed in the key set is what counts.
            return true;
        }
    }

    @y6.g_2
    @dagger.hilt.d_2
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @w7.d_2
        @w7.f_2
        @y6.a_2
        @HiltViewModelMap
        public abstract b0_2 binds(RecentAppsWidgetViewModel recentAppsWidgetViewModel);
    }
}

/*
 * Factory that returns the KeyModule key-set Boolean by calling KeyModule.provide on every get.
 * InstanceHolder keeps one shared factory, created when that holder class first loads.
 */
package tech.drasator.widgets;

import dagger.internal.r_2;
import dagger.internal.s_2;

@r_2
@s_2
@dagger.internal.d_2
public final class RecentAppsWidgetViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.g_2<Boolean> {

    public static final class InstanceHolder {
        private static final RecentAppsWidgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecentAppsWidgetViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        /**
         * Returns the shared INSTANCE, so callers reuse one factory.
         */
        public static RecentAppsWidgetViewModel_HiltModules_KeyModule_ProvideFactory access$000() {
            return INSTANCE;
        }
    }

    @Override
    public final Object get() {
        // Boxes the primitive result, giving Boolean.TRUE, because provide always returns true.
        return Boolean.valueOf(RecentAppsWidgetViewModel_HiltModules.KeyModule.provide());
    }
}

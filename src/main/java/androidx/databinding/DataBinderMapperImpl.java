package androidx.databinding;

/**
 * The app's data-binding mapper, which Android's build generates where data binding is on (this
 * build has no data-binding compiler): DataBindingUtil finds the bindings of the common module's
 * layouts through it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solrenex.common.DataBinderMapperImpl());
    }
}

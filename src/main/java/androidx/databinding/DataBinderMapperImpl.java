package androidx.databinding;

/**
 * The app's mapper registry, as the data-binding compiler would have generated it: the app module's
 * mapper and, through its dependencies, the base-adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.allatro.shop.DataBinderMapperImpl());
    }
}

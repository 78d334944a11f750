package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; the build normally generates it. It hands
 * on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valrevo.mycelebsstar.DataBinderMapperImpl());
  }
}

package androidx.databinding;

/**
 * The program's merged data binding mapper, which DataBindingUtil looks up by this name: the
 * app's mapper and the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new biz.sysazo.fleet.DataBinderMapperImpl());
    }
}

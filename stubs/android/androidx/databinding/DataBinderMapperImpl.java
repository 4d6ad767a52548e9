// Stand-in for the class the data-binding compiler writes into each app (androidx.databinding.DataBinderMapperImpl):
// DataBindingUtil of the served runtime creates it; it hands on to the app's own kr.co.telbera.openrider.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new kr.co.telbera.openrider.DataBinderMapperImpl());
    }
}

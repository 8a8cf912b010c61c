// Stand-in for the databinding adapters' generated DataBinderMapperImpl: a mapper with no dependencies.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}

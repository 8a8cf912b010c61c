/*
 * Declares the base adapters mapper as this module's only dependency mapper, and otherwise
 * resolves nothing: both binder lookups return null, any tag maps to layout id 0, and any BR id
 * maps to a null name.
 */
package com.ht.commons;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Created with capacity 0 and never filled, so no layout id lookup can succeed.
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

   @Override
   public final List collectDependencies() {
      // Capacity 1 fits the single dependency mapper added on the next line.
      ArrayList list = new ArrayList(1);
      list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return list;
   }

   /** INTERNAL_LAYOUT_ID_LOOKUP is empty: this module has no binding layouts, so no view, tag or id maps to a binding. */
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      // 0 is returned for every tag, including null or empty ones, so no tag is ever recognised as
      // a layout.
      return 0;
   }

   @Override
   public String convertBrIdToString(int id) {
      return null;
   }
}

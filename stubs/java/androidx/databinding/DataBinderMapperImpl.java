// Stands in for the mapper that the data-binding annotation processor generates per app and that
// DataBindingUtil loads: it hands the app's one binding layout, fragment_bold_auth, to its binding.
package androidx.databinding;

import android.view.View;

import tma.udrive.R;
import tma.udrive.databinding.FragmentBoldAuthBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Skips the tag check; the generated mapper throws when the view's tag is missing or wrong.
    return layoutId == R.layout.fragment_bold_auth ? new FragmentBoldAuthBindingImpl(component, view) : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/fragment_bold_auth_0".equals(tag) ? R.layout.fragment_bold_auth : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}

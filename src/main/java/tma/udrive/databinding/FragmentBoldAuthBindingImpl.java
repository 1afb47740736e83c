/*
 * Concrete binding for fragment_bold_auth that finds its twelve views once at construction and
 * passes them to the base class. The layout declares no variables or observed fields, so the
 * dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings only sets and clears a
 * single bit.
 */
package tma.udrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ic.android.ui.view.textinput.TextInputView;

import tma.udrive.R;

public class FragmentBoldAuthBindingImpl extends FragmentBoldAuthBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array built by mapBindings. Slot 0 is not listed here; it
   * holds the root, which becomes clBoldAuthContainer.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ivLogo, 1);
    sViewsWithIds.put(R.id.clAdditionalContainer, 2);
    sViewsWithIds.put(R.id.scrollView2, 3);
    sViewsWithIds.put(R.id.tvAuthTitle, 4);
    sViewsWithIds.put(R.id.tvAuthInfo, 5);
    sViewsWithIds.put(R.id.linearLayout5, 6);
    sViewsWithIds.put(R.id.tvLoginLabel, 7);
    sViewsWithIds.put(R.id.etLogin, 8);
    sViewsWithIds.put(R.id.tvPasswordLabel, 9);
    sViewsWithIds.put(R.id.etPassword, 10);
    sViewsWithIds.put(R.id.tvSendUserCredentials, 11);
  }

  /**
   * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentBoldAuthBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twelve slots: the root plus the eleven ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentBoldAuthBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (TextInputView) bindings[8]
        , (TextInputView) bindings[10]
        , (AppCompatImageView) bindings[1]
        , (LinearLayout) bindings[6]
        , (ScrollView) bindings[3]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (AppCompatTextView) bindings[11]
        );
    // Clears the layout tag on the root container, which is the root view itself, before
    // setRootTag tags that view with this binding.
    this.clBoldAuthContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so the value is neither stored nor checked, and true is returned for
    // every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to apply, so clearing the flags is all that a rebind does.
      mDirtyFlags = 0;
    }
  }
}

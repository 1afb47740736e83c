/*
 * Exposes the views of the fragment_bold_auth layout as non-null final fields: two containers, the
 * logo, the title and info texts, the login and password inputs with their labels, and a
 * send-credentials text. It also offers static factories that create such a binding, either by
 * inflating that layout or by binding a view that is already inflated. A concrete subclass fills
 * the fields through the protected constructor. Each factory overload without a component argument
 * hands off to its deprecated twin, passing the default binding component from DataBindingUtil.
 */
package tma.udrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ic.android.ui.view.textinput.TextInputView;

import tma.udrive.R;

public abstract class FragmentBoldAuthBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAdditionalContainer;

  @NonNull
  public final ConstraintLayout clBoldAuthContainer;

  @NonNull
  public final TextInputView etLogin;

  @NonNull
  public final TextInputView etPassword;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final AppCompatTextView tvAuthInfo;

  @NonNull
  public final AppCompatTextView tvAuthTitle;

  @NonNull
  public final TextView tvLoginLabel;

  @NonNull
  public final TextView tvPasswordLabel;

  @NonNull
  public final AppCompatTextView tvSendUserCredentials;

  /**
   * Receives each view already located by the subclass and stores it in the matching field. The
   * first three arguments go unchanged to ViewDataBinding, where the local field count sizes the
   * tracking of observable fields.
   */
  protected FragmentBoldAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAdditionalContainer, ConstraintLayout clBoldAuthContainer,
      TextInputView etLogin, TextInputView etPassword, AppCompatImageView ivLogo,
      LinearLayout linearLayout5, ScrollView scrollView2, AppCompatTextView tvAuthInfo,
      AppCompatTextView tvAuthTitle, TextView tvLoginLabel, TextView tvPasswordLabel,
      AppCompatTextView tvSendUserCredentials) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAdditionalContainer = clAdditionalContainer;
    this.clBoldAuthContainer = clBoldAuthContainer;
    this.etLogin = etLogin;
    this.etPassword = etPassword;
    this.ivLogo = ivLogo;
    this.linearLayout5 = linearLayout5;
    this.scrollView2 = scrollView2;
    this.tvAuthInfo = tvAuthInfo;
    this.tvAuthTitle = tvAuthTitle;
    this.tvLoginLabel = tvLoginLabel;
    this.tvPasswordLabel = tvPasswordLabel;
    this.tvSendUserCredentials = tvSendUserCredentials;
  }

  @NonNull
  public static FragmentBoldAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBoldAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_bold_auth, attached to root or only measured against it depending
    // on attachToRoot, and returns the binding made for the inflated view. The component may be
    // null.
    return ViewDataBinding.<FragmentBoldAuthBinding>inflateInternal(inflater, R.layout.fragment_bold_auth, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBoldAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBoldAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attaching, so the caller must add the binding's root
    // view to a hierarchy itself.
    return ViewDataBinding.<FragmentBoldAuthBinding>inflateInternal(inflater, R.layout.fragment_bold_auth, null, false, component);
  }

  public static FragmentBoldAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBoldAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_bold_auth, so that the binding returned
    // for it has this type.
    return (FragmentBoldAuthBinding)bind(component, view, R.layout.fragment_bold_auth);
  }
}

/*
 * Declares typed references to the views of view_list_no_data: a root LinearLayout holding an
 * image, a main text and a secondary text. It only stores the views handed to its constructor,
 * which NoDataLayoutBindingImpl finds in the inflated layout.
 */
package cn.lanlarex.businessbase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class NoDataLayoutBinding extends ViewDataBinding {

  public final ImageView image;
  public final LinearLayout layout;
  public final TextView text;
  public final TextView textSub;

  protected NoDataLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView image, LinearLayout layout, TextView text, TextView textSub) {
    super(bindingComponent, root, localFieldCount);
    this.image = image;
    this.layout = layout;
    this.text = text;
    this.textSub = textSub;
  }
}

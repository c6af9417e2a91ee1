/*
 * Declares typed references to the views of head_all_layout: a background, a back area with an
 * image and text, a title, and a right-hand area with an image and text. It extends
 * ViewDataBinding and only stores the views handed to its constructor; HeadAllLayoutBindingImpl
 * finds those views in the inflated layout.
 */
package cn.lanlarex.businessbase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class HeadAllLayoutBinding extends ViewDataBinding {

  public final TextView backSign;
  public final RelativeLayout headBg;
  public final RelativeLayout viewBack;
  public final TextView rightText;
  public final ImageView rightImage;
  public final LinearLayout rightLayout;
  public final TextView title;
  public final LinearLayout viewBackLayout;
  public final ImageView backImage;

  /**
   * localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0.
   */
  protected HeadAllLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView backSign, RelativeLayout headBg, RelativeLayout viewBack, TextView rightText, ImageView rightImage, LinearLayout rightLayout,
      TextView title, LinearLayout viewBackLayout, ImageView backImage) {
    super(bindingComponent, root, localFieldCount);
    this.backSign = backSign;
    this.headBg = headBg;
    this.viewBack = viewBack;
    this.rightText = rightText;
    this.rightImage = rightImage;
    this.rightLayout = rightLayout;
    this.title = title;
    this.viewBackLayout = viewBackLayout;
    this.backImage = backImage;
  }
}

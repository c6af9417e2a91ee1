/*
 * Routes touches in the status text to the ZhimaSpan under the finger: down marks it checked, and
 * up clicks it and unchecks it, consuming both events. Down or up touches outside a span clear the
 * text selection and return false.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ZhimaMovementMethod extends ScrollingMovementMethod {
    private static ZhimaMovementMethod instance;
    /**
     * One shared instance is created on the first call. It holds no per-view state.
     */
    public static ZhimaMovementMethod getInstance(){
        if (instance==null)
            instance=new ZhimaMovementMethod();
        return instance;
    }
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action=event.getAction();
        if (action==MotionEvent.ACTION_UP|action==MotionEvent.ACTION_DOWN){
            int x= (int) event.getX();
            int y= (int) event.getY();
            // Converts the touch point to text layout coordinates. For example, x = 40 with left
            // padding 10 and no scroll gives 30.
            x-=widget.getTotalPaddingLeft();
            y-=widget.getTotalPaddingTop();

            x+=widget.getScrollX();
            y+=widget.getScrollY();

            Layout layout=widget.getLayout();
            int line=layout.getLineForVertical(y);
            int offset=layout.getOffsetForHorizontal(line,x);
            ZhimaSpan[] spans =buffer.getSpans(offset,offset,ZhimaSpan.class);
            // getOffsetForHorizontal snaps touches past the line end to the last character. The
            // width check keeps those touches from hitting a span that ends the line.
            if (spans.length!=0&&x<=layout.getLineWidth(line)){
                if (action==MotionEvent.ACTION_UP){
                    spans[0].performClick(widget);
                    spans[0].setChecked(false);
                }else if (action==MotionEvent.ACTION_DOWN){
                    spans[0].setChecked(true);
                }
                return true;
            }else {
                Selection.removeSelection(buffer);
            }
        }
        return false;
    }
}

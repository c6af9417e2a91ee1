/*
 * Shows a bottom-anchored, full-width dialog listing strings, with a cancel view and an optional
 * title that stays hidden until setTitle is called. Callers fill the list through addItems and
 * react to a choice through setOnItemClickListener. The private adapter reads the shared items
 * list on every getView call. Positions placed into the list returned by getSelectedPositions are
 * drawn in the enabled button color, and the rest in black. Tapping the cancel view or the root
 * layout cancels the dialog.
 */
package cn.lanlarex.businessbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import cn.lanlarex.businessbase.R;

public class DownDialog extends Dialog {
    private View rootLayout;
    private TextView cancelView;
    private Window window;

    private ListView listView;
    /**
     * Shared with the adapter, which reads it directly; addItems only appends to it.
     */
    private ArrayList<String> items=new ArrayList<>();
    /**
     * Returned to callers by reference, so callers mark rows as selected by adding their positions
     * here.
     */
    private ArrayList<Integer> selectedPositions=new ArrayList<>();
    private Context context;
    private TextView titleView;

    private static int theme= R.style.Dialog;


    public DownDialog(Context context){
        super(context,theme);
        this.context=context;
        initViews();
    }

    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    @Override
    public void setTitle(CharSequence title){
        // The title starts GONE from initViews, so showing it here is what makes it appear.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    private void initViews(){
        setContentView(R.layout.uw_down_dialog_layout);
        // Runs after setContentView so the window attributes apply to the window holding this
        // layout.
        initWindow();

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        listView=(ListView) findViewById(R.id.list);
        listView.setAdapter(new ItemAdapter());
        cancelView=(TextView) findViewById(R.id.cancel);
        rootLayout=findViewById(R.id.uw_root_layout);
        titleView=(TextView)findViewById(R.id.uw_down_dialog_title);
        titleView.setVisibility(View.GONE);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        // Taps that reach the root layout cancel the dialog the same way the cancel view does.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void initWindow() {//对话框实际上是一个窗口，所以要修改窗口属性
        window = getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity= Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void addItems(String[] strings){
        // A null array is ignored; duplicates are kept, so the same string can appear twice.
        if(strings!=null) items.addAll(Arrays.asList(strings));
    }

    private class ItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view==null){
                view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uw_down_dialog_item,viewGroup,false);
            }
            TextView title=findCachedView(view,android.R.id.text1);
            title.setText(items.get(i));

            // i is boxed to an Integer, so indexOf compares by value against the stored positions.
            if(selectedPositions.indexOf(i)!=-1){
                title.setTextColor(context.getResources().getColor(R.color.base_button_enabled));
            }else{
                title.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
            }

            return view;
        }
    }

    public static <T extends View> T findCachedView(View parent, int id) {//简化findViewById步骤
        // Each row view keeps a SparseArray from view id to child in its tag, so repeated getView
        // calls for a recycled row skip findViewById.
        SparseArray<View> cachedViews = (SparseArray<View>) parent.getTag();

        if (cachedViews == null) {
            cachedViews = new SparseArray<>();
            parent.setTag(cachedViews);
        }

        View child = cachedViews.get(id);
        // A lookup that found nothing stores null, so a missing id is searched again on every
        // call.
        if (child == null) {
            child = parent.findViewById(id);
            cachedViews.put(id, child);
        }

        return (T) child;
    }
}

/*
 * Draws a pinned copy of the current section header over the top of a RecyclerView that uses a
 * LinearLayoutManager and whose adapter implements StickyTypeChecker. On each onDrawOver pass it
 * finds the first visible child whose view type counts as sticky, records its adapter position,
 * and decides which recorded header should be pinned. That position is bound into one off-screen
 * ViewHolder created from the same adapter, measured to the list width and drawn shifted upward by
 * stickyOffset when the next header reaches it, so the new header appears to push the old one
 * away. Positions are remembered only once seen, in first-seen order.
 */
package cn.lanlarex.businessbase.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * 出现过的悬浮条目的绝对position
     */
    private List<Integer> stickyPositions;

    private LinearLayoutManager layoutManager;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * Reset on each draw pass; stays false when no sticky child is visible, which selects the
     * end-of-list branch.
     */
    private boolean stickyVisible;

    /***
     * 悬浮view的适配器
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * 悬浮的viewHolder
     */
    private RecyclerView.ViewHolder holder;

    /**
     * 悬浮布局
     */
    private View stickyView;

    /**
     * 当前悬浮position集合中的position
     */
    private int currentPosition;
    /**
     * 悬浮的position的的布局高度
     */
    private int stickyHeight;

    /**
     * 悬浮布局的偏移量
     */
    private int stickyOffset;

    private StickyTypeChecker callback;


    public StickyItemDecoration(){
        stickyPositions=new ArrayList<>();
        // -1 matches no adapter position, so the first updateStickyHeader call always binds.
        currentPosition=-1;

        initPaint();
    }

    private void initPaint(){
        paint=new Paint();
        paint.setAntiAlias(true);//抗锯齿
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Needs an adapter attached; an empty one draws nothing.
        int itemCount=parent.getAdapter().getItemCount();
        int childCount=parent.getChildCount();

        if(itemCount<=0){
            return;
        }

        layoutManager= (LinearLayoutManager) parent.getLayoutManager();
        stickyVisible=false;
        if (parent.getAdapter() instanceof StickyTypeChecker) {
            callback = (StickyTypeChecker) parent.getAdapter();
        }
        // Without an adapter that implements StickyTypeChecker nothing is pinned.
        if(callback==null){
            return;
        }

        /***
         * 循环遍历，判断item的类型，如果是悬浮条目，就修改悬浮条目item的数据内容
         */
        for(int i=0; i<childCount; i++){
            View view=parent.getChildAt(i);
            int viewType=parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view));

            if(callback.isStickyType(viewType)){
                stickyVisible=true;
                // Only the first call creates the holder, using this child's view type; later
                // passes reuse it for every sticky type.
                createStickyHolder(parent, viewType);

                recordStickyPosition(i);

                // The header has reached or passed the top edge, so the first visible position is
                // bound into the pinned view.
                if(view.getTop()<=0){
                    holder.itemView.setVisibility(View.VISIBLE);
                    updateStickyHeader(layoutManager.findFirstVisibleItemPosition(),parent.getMeasuredWidth());
                }else{
                    // The header is still below the top, so the pinned view must show the header
                    // recorded before it.
                    if(stickyPositions.size()>0){
                        if(stickyPositions.size()==1){
                            if(view.getTop()>0){
                                holder.itemView.setVisibility(View.GONE);
                            }else{
                                holder.itemView.setVisibility(View.VISIBLE);
                            }
                            updateStickyHeader(stickyPositions.get(0),parent.getMeasuredWidth());
                        }else{
                            // The entry recorded just before this one is bound: if positions 0, 8
                            // and 20 were recorded and the header at 20 is below the top, position
                            // 8 is pinned.
                            int position=toAbsolutePosition(i);
                            int lastIndex=stickyPositions.lastIndexOf(position);
                            if(lastIndex>=1){
                                updateStickyHeader(stickyPositions.get(lastIndex-1), parent.getMeasuredWidth());
                            }
                        }
                    }
                }

                /**
                 * 悬浮高度重置机制
                 * 条目顶部在0~stickyHeight之间，就计算stickyOffset
                 * 否则重置
                 */
                if (view.getTop() > 0 && view.getTop() <= stickyHeight) {
                    stickyOffset = stickyHeight - view.getTop();
                } else {
                    stickyOffset = 0;
                    // When the first sticky child is at or above the top, the second visible
                    // sticky child is the one that may be pushing the pinned view.
                    View stickyView = findNextStickyView(parent);
                    if (stickyView != null && stickyView.getTop() <= stickyHeight) {
                        stickyOffset = stickyHeight - stickyView.getTop();
                    }
                }
                drawStickyView(c);
                // Only the first sticky child is handled per pass.
                break;
            }
        }
        /***
         * 滑动到最后一个条后，和初始化的操作
         */
        if(!stickyVisible){
            stickyOffset=0;
            // True once the last adapter item is on screen, where the last recorded header is
            // pinned; the view is drawn even though no header is visible.
            if (layoutManager.findFirstVisibleItemPosition() + parent.getChildCount() == parent.getAdapter().getItemCount()) {
                if (stickyPositions.size() > 0) {
                    /**记录最后一个 List 中的元素 */
                    updateStickyHeader(stickyPositions.get(stickyPositions.size() - 1), parent.getMeasuredWidth());
                }
            }


            drawStickyView(c);
        }
    }


    /**
     * 拿到下一个悬浮条目
     */
    private View findNextStickyView(RecyclerView parent) {
        //子条目的数量
        int childCount = parent.getChildCount();
        //悬浮条目的数量
        int count = 0;
        //悬浮视图
        View stickyView = null;
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int viewType = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view));
            if (callback.isStickyType(viewType)) {
                stickyView = view;
                count++;
            }
            // Returns the second sticky child among visible children, or null when fewer than two
            // are visible.
            if (count == 2) {
                return stickyView;
            }
        }
        return count >= 2 ? stickyView : null;
    }

    /**
     * 当前position改版，绑定模拟的viewHolder，
     *
     * @param currentPosition   position
     * @param itemWidth         解决宽度match_parent无效的问题
     */
    private void updateStickyHeader(int currentPosition, int itemWidth) {
        // Rebinding only on a changed position avoids binding and measuring on every frame.
        if (this.currentPosition != currentPosition && holder != null) {
            this.currentPosition = currentPosition;
            //绑定viewHolder
            adapter.onBindViewHolder(holder, this.currentPosition);
            measureStickyView(itemWidth);
            // Height comes from the bounds set by the layout call in measureStickyView.
            stickyHeight = holder.itemView.getBottom() - holder.itemView.getTop();
        }
    }

    /**
     * 记录悬浮条目的绝对position
     *
     * @param i 构造一个固定操作，i+(用户顶部可显示第一个条目)
     */
    private void recordStickyPosition(int i) {

        int position = toAbsolutePosition(i);

        // Keeps each position once; the list is in first-seen order, not sorted.
        if (!this.stickyPositions.contains(position)) {
            stickyPositions.add(position);
        }
    }


    /**
     * 拿到绝对position的值
     *
     * @param i 构造一个固定操作，i+(用户顶部可显示第一个条目)
     */
    private int toAbsolutePosition(int i) {
        // Maps a child index to an adapter position: with position 12 first visible, child 3 is
        // position 15.
        return layoutManager.findFirstVisibleItemPosition() + i;
    }

    /**
     * 创建一个模拟的viewHolder
     */
    private void createStickyHolder(RecyclerView parent, int viewType) {
        // Returns once an adapter is cached, so the holder is created only on the first call.
        if (adapter != null) {
            return;
        }
        adapter = parent.getAdapter();
        holder = adapter.onCreateViewHolder(parent, viewType);
        stickyView = holder.itemView;
    }

    /**
     * 解决宽度为match_parent的问题
     *
     * @param itemWidth 悬浮布局的宽度
     */
    private void measureStickyView(int itemWidth) {
        // Measures only when the view has requested layout, such as after a bind that changed its
        // content.
        if (stickyView != null && stickyView.isLayoutRequested()) {
            //拿到宽度
            int widthSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams params = stickyView.getLayoutParams();
            int heightSpec;
            if (params != null && params.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
            } else {
                // Heights that are not a positive pixel value, such as wrap_content, let the view
                // pick its own height.
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            stickyView.measure(widthSpec, heightSpec);
            stickyView.layout(0, 0, stickyView.getMeasuredWidth(), stickyView.getMeasuredHeight());
        }

    }


    private void drawStickyView(Canvas canvas) {
        if (stickyView != null && stickyView.getVisibility() != View.GONE) {
            int saveCount = canvas.save();
            // Translating up by stickyOffset and restoring the saved state keeps the shift from
            // affecting later drawing on the canvas.
            canvas.translate(0, -stickyOffset);
            stickyView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}

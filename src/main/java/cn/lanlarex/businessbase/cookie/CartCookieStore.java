/*
 * Keeps the shopping cart cookie for each user and converts it between its text form and a
 * SparseArray of item id to count. In the text form, "_" joins an id to its count and "-"
 * separates items; parseCartItems reads that form and formatCartItems writes it, and
 * mergeCartItems chains both. Values are stored in a store named "CartCookieFile" plus the id from
 * getUserId, so a signed-out user shares the slot that the guest methods use.
 */
package cn.lanlarex.businessbase.cookie;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.SpUtils;

public class CartCookieStore {
    private static volatile CartCookieStore instance;

    private CartCookieStore() {
    }

    /**
     * Double-checked locking: the volatile field makes sure the instance is fully built before
     * another thread can see it as non-null.
     */
    public static CartCookieStore getInstance() {
        if (instance == null) {
            synchronized (CartCookieStore.class) {
                if (instance == null)
                    instance = new CartCookieStore();
            }
        }
        return instance;
    }

    protected Context getContext() {
        return BaseConfig.getInstance().getContext();
    }

    /**
     * Example: "3542_1-3541_1" gives {3541:1, 3542:1}. Pieces without "_" are skipped, a repeated
     * id keeps the last count, and a non-numeric part makes Integer.valueOf throw
     * NumberFormatException.
     */
    public SparseArray<Integer> parseCartItems(String cartCookie) {
        SparseArray<Integer> cartItems = new SparseArray<>();
        if (!TextUtils.isEmpty(cartCookie)) {
            String[] itemArray = cartCookie.split("-");
            for (String s : itemArray) {
                if (!TextUtils.isEmpty(s)) {
                    String[] skuArray = s.split("_");
                    if (skuArray != null && skuArray.length > 1) {
                        cartItems.put(Integer.valueOf(skuArray[0]), Integer.valueOf(skuArray[1]));
                    }
                }
            }
        }
        return cartItems;
    }

    @SuppressWarnings("unchecked")
    public String formatCartItems(SparseArray items) {
        // SparseArray keeps its keys in ascending order, so the output is sorted by id: {3542:1,
        // 3541:2} gives "3541_2-3542_1", and an empty array gives "". Each value must be a
        // non-null Integer for the int cast.
        StringBuilder sb = new StringBuilder();
        int size = items.size();
        int skuId, skuCount;
        for (int i = 0; i < size; i++) {
            skuId = items.keyAt(i);
            skuCount = (int) items.get(skuId);
            sb.append(skuId).append("_").append(skuCount);
            if (i != size - 1)
                sb.append("-");
        }
        return sb.toString();
    }

    // skuItems 为购物车商品的格式 例如 3542_1-3541_1
    public void saveCartCookie(String cartHttpCookie, String skuItems) {
        int userId = getUserId();
        SpUtils.put(getContext(), "CartCookieFile" + userId, cartHttpCookie, skuItems);
    }

    public String getCartCookie(String cartHttpCookie) {
        int userId = getUserId();
        String result = (String) SpUtils.get(getContext(), "CartCookieFile" + userId, cartHttpCookie, "");
        return result;

    }

    public String getGuestCartCookie(String cartHttpCookie) {
        String result = (String) SpUtils.get(getContext(), "CartCookieFile" + 0, cartHttpCookie, "");
        return result;
    }

    public void removeGuestCartCookie(String cartHttpCookie) {
        SpUtils.remove(getContext(), "CartCookieFile" + 0, cartHttpCookie);
    }

    /**
     * A null UserVo or a negative id maps to 0; for example, id -5 gives 0.
     */
    public int getUserId() {
        UserVo userVo = UserVo.get(getContext());
        return userVo != null ? Math.max(userVo.getId(), 0) : 0;
    }

    /**
     * User counts overwrite guest counts for the same id, and ids only the guest has are kept:
     * user "1_2" and guest "1_5-3_1" give "1_2-3_1".
     */
    public String mergeCartItems(String userItems, String guestItems) {
        SparseArray<Integer> userSkuItemArray = parseCartItems(userItems);
        SparseArray<Integer> guestSkuItemArray = parseCartItems(guestItems);
        for (int i = 0; i < userSkuItemArray.size(); i++) {
            guestSkuItemArray.put(userSkuItemArray.keyAt(i), userSkuItemArray.valueAt(i));
        }
        return formatCartItems(guestSkuItemArray);
    }
}

/*
 * Maps each coupon status to the integer code the server uses. The codes do not follow declaration
 * order (overdue is 3, logout is 2), so compare with getState and never with ordinal.
 */
package com.brarevio.coupon.status;

public enum CouponStatus {

    unused {
        @Override public int getState() {
            return 0;
        }
    },
    overdue {
        @Override
        public int getState() {
            return 3;
        }
    },
    logout {
        @Override
        public int getState() {
            return 2;
        }
    },
    employ {
        @Override
        public int getState() {
            return 1;
        }
    };

    public abstract int getState();
}

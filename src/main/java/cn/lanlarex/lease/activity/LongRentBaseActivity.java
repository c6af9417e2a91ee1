/*
 * Extends BaseActivity with two public hooks, hidePayDialog and attachPayFragment, whose bodies
 * are empty so they do nothing unless overridden.
 */
package cn.lanlarex.lease.activity;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.lease.fragment.RentLongPayFragment;

public class LongRentBaseActivity extends BaseActivity{

    public void hidePayDialog(){

    }

    public void attachPayFragment(RentLongPayFragment longPayFragment){

    }

}

/*
 * Connects an ActivitiesOrderConfirmActivity to its layout. bind looks up each view by resource
 * id, casts it to the type of the matching field and stores it on the target, then wires the
 * submit button to onSubmitClick through a debounced click listener. unbind clears the same fields
 * so the target no longer holds its views. bind must run before any bound field is read, and
 * unbind only once the views are no longer used.
 */
package com.brarevio.newBean.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarevio.newBean.R;

public class ActivitiesOrderConfirmActivity$$ViewBinder<T extends ActivitiesOrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches; when an activity binds itself, that is the activity, and
   * the lookups run against its content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text only
    // feeds that exception's message. A layout missing any of these ids therefore stops binding at
    // that view, leaving later fields unset.
    view = finder.findRequiredView(source, R.id.head_title, "field 'mHeadTitle'");
    target.mHeadTitle = finder.castView(view, R.id.head_title, "field 'mHeadTitle'");
    view = finder.findRequiredView(source, R.id.order_people, "field 'mOrderPeople'");
    target.mOrderPeople = finder.castView(view, R.id.order_people, "field 'mOrderPeople'");
    view = finder.findRequiredView(source, R.id.order_people_ed, "field 'mOrderPeopleEd'");
    target.mOrderPeopleEd = finder.castView(view, R.id.order_people_ed, "field 'mOrderPeopleEd'");
    view = finder.findRequiredView(source, R.id.order_phone, "field 'mOrderPhone'");
    target.mOrderPhone = finder.castView(view, R.id.order_phone, "field 'mOrderPhone'");
    view = finder.findRequiredView(source, R.id.order_phone_ed, "field 'mOrderPhoneEd'");
    target.mOrderPhoneEd = finder.castView(view, R.id.order_phone_ed, "field 'mOrderPhoneEd'");
    view = finder.findRequiredView(source, R.id.activites_ticket_infos_summary, "field 'mActivitesTicketInfosSummary'");
    target.mActivitesTicketInfosSummary = finder.castView(view, R.id.activites_ticket_infos_summary, "field 'mActivitesTicketInfosSummary'");
    view = finder.findRequiredView(source, R.id.activites_ticket_infos_img, "field 'mActivitesTicketInfosImg'");
    target.mActivitesTicketInfosImg = finder.castView(view, R.id.activites_ticket_infos_img, "field 'mActivitesTicketInfosImg'");
    view = finder.findRequiredView(source, R.id.activites_ticket_infos_middle_time, "field 'mActivitesTicketInfosMiddleTime'");
    target.mActivitesTicketInfosMiddleTime = finder.castView(view, R.id.activites_ticket_infos_middle_time, "field 'mActivitesTicketInfosMiddleTime'");
    view = finder.findRequiredView(source, R.id.activites_ticket_infos_middle_location, "field 'mActivitesTicketInfosMiddleLocation'");
    target.mActivitesTicketInfosMiddleLocation = finder.castView(view, R.id.activites_ticket_infos_middle_location, "field 'mActivitesTicketInfosMiddleLocation'");
    // The divider field is a plain View, so the found view is stored as is, without castView.
    view = finder.findRequiredView(source, R.id.activites_ticket_infos_divider, "field 'mActivitesTicketInfosDivider'");
    target.mActivitesTicketInfosDivider = view;
    view = finder.findRequiredView(source, R.id.activities_ticket_infos_name, "field 'mActivitiesTicketInfosName'");
    target.mActivitiesTicketInfosName = finder.castView(view, R.id.activities_ticket_infos_name, "field 'mActivitiesTicketInfosName'");
    view = finder.findRequiredView(source, R.id.activities_ticket_infos_rental, "field 'mActivitiesTicketInfosRental'");
    target.mActivitiesTicketInfosRental = finder.castView(view, R.id.activities_ticket_infos_rental, "field 'mActivitiesTicketInfosRental'");
    // The whole ticket block is bound as a RelativeLayout, so castView throws if the view with
    // this id in the layout is of another type.
    view = finder.findRequiredView(source, R.id.activites_ticket_infos, "field 'mActivitesTicketInfos'");
    target.mActivitesTicketInfos = finder.castView(view, R.id.activites_ticket_infos, "field 'mActivitesTicketInfos'");
    view = finder.findRequiredView(source, R.id.pmv_activities_order_comfirm, "field 'mPmvActivitiesOrderComfirm'");
    target.mPmvActivitiesOrderComfirm = finder.castView(view, R.id.pmv_activities_order_comfirm, "field 'mPmvActivitiesOrderComfirm'");
    view = finder.findRequiredView(source, R.id.order_payment, "field 'mOrderPayment'");
    target.mOrderPayment = finder.castView(view, R.id.order_payment, "field 'mOrderPayment'");
    view = finder.findRequiredView(source, R.id.order_payment_quota, "field 'mOrderPaymentQuota'");
    target.mOrderPaymentQuota = finder.castView(view, R.id.order_payment_quota, "field 'mOrderPaymentQuota'");
    // The description names both the field and the click method, since a missing submit button
    // breaks both the field and the click handling.
    view = finder.findRequiredView(source, R.id.order_payment_submit, "field 'mOrderPaymentSubmit' and method 'onSubmitClick'");
    target.mOrderPaymentSubmit = finder.castView(view, R.id.order_payment_submit, "field 'mOrderPaymentSubmit'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
    // main thread, has run. A rapid double tap therefore calls onSubmitClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  /**
   * Each field bound above is nulled. The click listener stays set on the button, which the target
   * no longer references.
   */
  @Override public void unbind(T target) {
    target.mHeadTitle = null;
    target.mOrderPeople = null;
    target.mOrderPeopleEd = null;
    target.mOrderPhone = null;
    target.mOrderPhoneEd = null;
    target.mActivitesTicketInfosSummary = null;
    target.mActivitesTicketInfosImg = null;
    target.mActivitesTicketInfosMiddleTime = null;
    target.mActivitesTicketInfosMiddleLocation = null;
    target.mActivitesTicketInfosDivider = null;
    target.mActivitiesTicketInfosName = null;
    target.mActivitiesTicketInfosRental = null;
    target.mActivitesTicketInfos = null;
    target.mPmvActivitiesOrderComfirm = null;
    target.mOrderPayment = null;
    target.mOrderPaymentQuota = null;
    target.mOrderPaymentSubmit = null;
  }
}

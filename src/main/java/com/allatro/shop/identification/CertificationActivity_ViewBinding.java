/*
 * Binds CertificationActivity's layout views into its fields, routes clicks from twelve of them to
 * its single onViewClicked method, and undoes all of this in unbind. The constructor looks up each
 * view by id under the source root, casts it to the field's type and stores it on the activity. It
 * keeps its own reference to every clickable view. The parent binding is set up first in the
 * constructor and released last in unbind. unbind may run only once after binding: it nulls the
 * activity's fields, detaches every listener and then hands off to the parent.
 */
package com.allatro.shop.identification;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatro.shop.R;
import com.allatro.shop.base.BaseActivity_ViewBinding;

public class CertificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; null means the bindings have already been cleared.
   */
  private CertificationActivity target;

  /**
   * Each of these keeps the clickable view itself, so unbind can still remove its listener after
   * the activity's fields have been set to null.
   */
  private View ivCloseTipsView;
  private View ivIdcardFrontView;
  private View ivTakeIdcardFrontView;
  private View llFrontOperationView;
  private View ivIdcardBackView;
  private View ivTakeIdcardBackView;
  private View llBackOperationView;
  private View tvClearFrontView;
  private View tvRetakeFrontIDCardView;
  private View tvClearBackIDCardView;
  private View tvRetakeBackIDCardView;
  private View btnNextView;

  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    // The parent binding is set up first; this class then binds only the views it declares itself.
    super(target, source);

    this.target = target;

    // Views without a click handler are fetched and cast in one step; a missing id or a wrong type
    // makes the library call throw, and the quoted field name goes into the message.
    target.tvTipMsg = Utils.findRequiredViewAsType(source, R.id.tv_tip_msg, "field 'tvTipMsg'", TextView.class);
    // Clickable views are fetched first as a plain View, so the same object can be cast into the
    // activity's field, kept for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.iv_close_tips, "field 'ivCloseTips' and method 'onViewClicked'");
    target.ivCloseTips = Utils.castView(view, R.id.iv_close_tips, "field 'ivCloseTips'", ImageView.class);
    ivCloseTipsView = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind removes it; onViewClicked tells the twelve views apart by the View it is
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'ivIdcardFront' and method 'onViewClicked'");
    target.ivIdcardFront = Utils.castView(view, R.id.iv_idcard_front, "field 'ivIdcardFront'", ImageView.class);
    ivIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_idcard_front, "field 'ivTakeIdcardFront' and method 'onViewClicked'");
    target.ivTakeIdcardFront = Utils.castView(view, R.id.iv_take_idcard_front, "field 'ivTakeIdcardFront'", ImageView.class);
    ivTakeIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_front_operation, "field 'llFrontOperation' and method 'onViewClicked'");
    target.llFrontOperation = Utils.castView(view, R.id.ll_front_operation, "field 'llFrontOperation'", LinearLayout.class);
    llFrontOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'ivIdcardBack' and method 'onViewClicked'");
    target.ivIdcardBack = Utils.castView(view, R.id.iv_idcard_back, "field 'ivIdcardBack'", ImageView.class);
    ivIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_idcard_back, "field 'ivTakeIdcardBack' and method 'onViewClicked'");
    target.ivTakeIdcardBack = Utils.castView(view, R.id.iv_take_idcard_back, "field 'ivTakeIdcardBack'", ImageView.class);
    ivTakeIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_operation, "field 'llBackOperation' and method 'onViewClicked'");
    target.llBackOperation = Utils.castView(view, R.id.ll_back_operation, "field 'llBackOperation'", LinearLayout.class);
    llBackOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llTips gets a field but no listener, so unbind only nulls its field and has no view
    // reference of its own to clear.
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_frontIDCard, "field 'tvClearFront' and method 'onViewClicked'");
    target.tvClearFront = Utils.castView(view, R.id.tv_clear_frontIDCard, "field 'tvClearFront'", TextView.class);
    tvClearFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake_frontIDCard, "field 'tvRetakeFrontIDCard' and method 'onViewClicked'");
    target.tvRetakeFrontIDCard = Utils.castView(view, R.id.tv_retake_frontIDCard, "field 'tvRetakeFrontIDCard'", TextView.class);
    tvRetakeFrontIDCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_backIDCard, "field 'tvClearBackIDCard' and method 'onViewClicked'");
    target.tvClearBackIDCard = Utils.castView(view, R.id.tv_clear_backIDCard, "field 'tvClearBackIDCard'", TextView.class);
    tvClearBackIDCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake_backIDCard, "field 'tvRetakeBackIDCard' and method 'onViewClicked'");
    target.tvRetakeBackIDCard = Utils.castView(view, R.id.tv_retake_backIDCard, "field 'tvRetakeBackIDCard'", TextView.class);
    tvRetakeBackIDCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is nulled next, while the activity's fields still have
    // to be cleared through it.
    CertificationActivity target = this.target;
    // A second call to unbind fails here instead of calling methods on views that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's fields to null lets it drop its references to the layout's views.
    target.tvTipMsg = null;
    target.ivCloseTips = null;
    target.ivIdcardFront = null;
    target.ivTakeIdcardFront = null;
    target.llFrontOperation = null;
    target.ivIdcardBack = null;
    target.ivTakeIdcardBack = null;
    target.llBackOperation = null;
    target.llTips = null;
    target.tvClearFront = null;
    target.tvRetakeFrontIDCard = null;
    target.tvClearBackIDCard = null;
    target.tvRetakeBackIDCard = null;
    target.btnNext = null;

    // Removing each listener breaks the link from the view back to the activity that the captured
    // target creates; each view reference is then cleared as well.
    ivCloseTipsView.setOnClickListener(null);
    ivCloseTipsView = null;
    ivIdcardFrontView.setOnClickListener(null);
    ivIdcardFrontView = null;
    ivTakeIdcardFrontView.setOnClickListener(null);
    ivTakeIdcardFrontView = null;
    llFrontOperationView.setOnClickListener(null);
    llFrontOperationView = null;
    ivIdcardBackView.setOnClickListener(null);
    ivIdcardBackView = null;
    ivTakeIdcardBackView.setOnClickListener(null);
    ivTakeIdcardBackView = null;
    llBackOperationView.setOnClickListener(null);
    llBackOperationView = null;
    tvClearFrontView.setOnClickListener(null);
    tvClearFrontView = null;
    tvRetakeFrontIDCardView.setOnClickListener(null);
    tvRetakeFrontIDCardView = null;
    tvClearBackIDCardView.setOnClickListener(null);
    tvClearBackIDCardView = null;
    tvRetakeBackIDCardView.setOnClickListener(null);
    tvRetakeBackIDCardView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    // The parent binding is released last, after this class has cleared its own views.
    super.unbind();
  }
}

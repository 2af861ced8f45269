/*
 * Binds the views of SelectDevicesActivity's layout to its fields and sends their clicks to it, as
 * the ButterKnife ViewBinder that ButterKnife.bind(this) in onCreate finds for that class. bind
 * runs once per inflated layout. For each id it finds the view in source, casts it to the field's
 * declared type and stores it on the target. For every view except the title text it then attaches
 * a debouncing listener that calls target.onViewClicked. unbind sets to null each field that bind
 * assigned, so any later access to them sees null.
 */
package com.home.smart.cn.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.home.smart.cn.R;

/**
 * The type is generic in T so a subclass of SelectDevicesActivity can reuse this binder. It writes
 * the activity's package-private fields directly, which works only because both classes share a
 * package.
 */
public class SelectDevicesActivity$$ViewBinder<T extends SelectDevicesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object handed to ButterKnife.bind, the activity here, and finder decides how ids
   * are resolved against it. Views are bound in the order written below. findRequiredView stops
   * binding at the first id absent from the layout and reports that id using the quoted
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each clickable view, so the same instance that is cast into the
    // field is the one that gets the listener.
    View view;
    // The description names both the field and the method, so a failure message tells which member
    // needed this id.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    // castView checks the found view against the field's type, RelativeLayout here. A layout that
    // used another class under rl_back fails during binding instead of later in onViewClicked.
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and drops clicks
    // until the main thread re-enables it. A double tap therefore cannot call finish twice or open
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable id goes to the single onViewClicked, which switches on v.getId(). A new
        // tile needs both a binding here and a case there, or its taps do nothing.
        target.onViewClicked(v);
      }
    });
    // The title is only bound and gets no listener. onCreate sets its text after binding has
    // completed.
    target.tvFuTitle = finder.castView(finder.findRequiredView(source, R.id.tv_fu_title, "field 'tvFuTitle'"), R.id.tv_fu_title, "field 'tvFuTitle'");
    // mReI1 and mReI2 both start the I-series flow. That flow may register a third-party account
    // over HTTP before it opens the next screen.
    view = finder.findRequiredView(source, R.id.mReI1, "field 'mReI1' and method 'onViewClicked'");
    target.mReI1 = finder.castView(view, R.id.mReI1, "field 'mReI1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReI2, "field 'mReI2' and method 'onViewClicked'");
    target.mReI2 = finder.castView(view, R.id.mReI2, "field 'mReI2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mReK1 and mReK2 open Wi-Fi setup directly with series K.
    view = finder.findRequiredView(source, R.id.mReK1, "field 'mReK1' and method 'onViewClicked'");
    target.mReK1 = finder.castView(view, R.id.mReK1, "field 'mReK1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReK2, "field 'mReK2' and method 'onViewClicked'");
    target.mReK2 = finder.castView(view, R.id.mReK2, "field 'mReK2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Despite the X prefix, onViewClicked sends mReXLight and mReXMeasure through the TY flow.
    // mReXFuture, mReXPanl and mReXSence open the X flow.
    view = finder.findRequiredView(source, R.id.mReXLight, "field 'mReXLight' and method 'onViewClicked'");
    target.mReXLight = finder.castView(view, R.id.mReXLight, "field 'mReXLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReXFuture, "field 'mReXFuture' and method 'onViewClicked'");
    target.mReXFuture = finder.castView(view, R.id.mReXFuture, "field 'mReXFuture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReXPanl, "field 'mReXPanl' and method 'onViewClicked'");
    target.mReXPanl = finder.castView(view, R.id.mReXPanl, "field 'mReXPanl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReXSence, "field 'mReXSence' and method 'onViewClicked'");
    target.mReXSence = finder.castView(view, R.id.mReXSence, "field 'mReXSence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReXMeasure, "field 'mReXMeasure' and method 'onViewClicked'");
    target.mReXMeasure = finder.castView(view, R.id.mReXMeasure, "field 'mReXMeasure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mReYmGw opens a gateway screen chosen by the stored YONGMIN value. Each other mReYm tile
    // passes the group id that getYMGid fetched.
    view = finder.findRequiredView(source, R.id.mReYmGw, "field 'mReYmGw' and method 'onViewClicked'");
    target.mReYmGw = finder.castView(view, R.id.mReYmGw, "field 'mReYmGw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmWeathrer, "field 'mReYmWeathrer' and method 'onViewClicked'");
    target.mReYmWeathrer = finder.castView(view, R.id.mReYmWeathrer, "field 'mReYmWeathrer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmPeople, "field 'mReYmPeople' and method 'onViewClicked'");
    target.mReYmPeople = finder.castView(view, R.id.mReYmPeople, "field 'mReYmPeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmDoor, "field 'mReYmDoor' and method 'onViewClicked'");
    target.mReYmDoor = finder.castView(view, R.id.mReYmDoor, "field 'mReYmDoor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmPm, "field 'mReYmPm' and method 'onViewClicked'");
    target.mReYmPm = finder.castView(view, R.id.mReYmPm, "field 'mReYmPm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmSmoking, "field 'mReYmSmoking' and method 'onViewClicked'");
    target.mReYmSmoking = finder.castView(view, R.id.mReYmSmoking, "field 'mReYmSmoking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmGas, "field 'mReYmGas' and method 'onViewClicked'");
    target.mReYmGas = finder.castView(view, R.id.mReYmGas, "field 'mReYmGas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmWater, "field 'mReYmWater' and method 'onViewClicked'");
    target.mReYmWater = finder.castView(view, R.id.mReYmWater, "field 'mReYmWater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmCurtain, "field 'mReYmCurtain' and method 'onViewClicked'");
    target.mReYmCurtain = finder.castView(view, R.id.mReYmCurtain, "field 'mReYmCurtain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmFinger, "field 'mReYmFinger' and method 'onViewClicked'");
    target.mReYmFinger = finder.castView(view, R.id.mReYmFinger, "field 'mReYmFinger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmMan, "field 'mReYmMan' and method 'onViewClicked'");
    target.mReYmMan = finder.castView(view, R.id.mReYmMan, "field 'mReYmMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReYmFace, "field 'mReYmFace' and method 'onViewClicked'");
    target.mReYmFace = finder.castView(view, R.id.mReYmFace, "field 'mReYmFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mReKKGW opens scanning only while no gateway id is stored. Each other mReKK tile needs a
    // stored id and shows a tip when there is none.
    view = finder.findRequiredView(source, R.id.mReKKGW, "field 'mReKKGW' and method 'onViewClicked'");
    target.mReKKGW = finder.castView(view, R.id.mReKKGW, "field 'mReKKGW'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReKKDoor, "field 'mReKKDoor' and method 'onViewClicked'");
    target.mReKKDoor = finder.castView(view, R.id.mReKKDoor, "field 'mReKKDoor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReKKWater, "field 'mReKKWater' and method 'onViewClicked'");
    target.mReKKWater = finder.castView(view, R.id.mReKKWater, "field 'mReKKWater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReKKSmoking, "field 'mReKKSmoking' and method 'onViewClicked'");
    target.mReKKSmoking = finder.castView(view, R.id.mReKKSmoking, "field 'mReKKSmoking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReKKGas, "field 'mReKKGas' and method 'onViewClicked'");
    target.mReKKGas = finder.castView(view, R.id.mReKKGas, "field 'mReKKGas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReKKPeople, "field 'mReKKPeople' and method 'onViewClicked'");
    target.mReKKPeople = finder.castView(view, R.id.mReKKPeople, "field 'mReKKPeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReKKCurtain, "field 'mReKKCurtain' and method 'onViewClicked'");
    target.mReKKCurtain = finder.castView(view, R.id.mReKKCurtain, "field 'mReKKCurtain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReKKLock, "field 'mReKKLock' and method 'onViewClicked'");
    target.mReKKLock = finder.castView(view, R.id.mReKKLock, "field 'mReKKLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mReKKSound, "field 'mReKKSound' and method 'onViewClicked'");
    target.mReKKSound = finder.castView(view, R.id.mReKKSound, "field 'mReKKSound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both mTY tiles start the TY register, login and home chain when no home id is saved.
    view = finder.findRequiredView(source, R.id.mTYSocket, "field 'mTYSocket' and method 'onViewClicked'");
    target.mTYSocket = finder.castView(view, R.id.mTYSocket, "field 'mTYSocket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mTYLight, "field 'mTYLight' and method 'onViewClicked'");
    target.mTYLight = finder.castView(view, R.id.mTYLight, "field 'mTYLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears each field that bind assigned, in the same order, so the activity holds no view
   * references after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvFuTitle = null;
    target.mReI1 = null;
    target.mReI2 = null;
    target.mReK1 = null;
    target.mReK2 = null;
    target.mReXLight = null;
    target.mReXFuture = null;
    target.mReXPanl = null;
    target.mReXSence = null;
    target.mReXMeasure = null;
    target.mReYmGw = null;
    target.mReYmWeathrer = null;
    target.mReYmPeople = null;
    target.mReYmDoor = null;
    target.mReYmPm = null;
    target.mReYmSmoking = null;
    target.mReYmGas = null;
    target.mReYmWater = null;
    target.mReYmCurtain = null;
    target.mReYmFinger = null;
    target.mReYmMan = null;
    target.mReYmFace = null;
    target.mReKKGW = null;
    target.mReKKDoor = null;
    target.mReKKWater = null;
    target.mReKKSmoking = null;
    target.mReKKGas = null;
    target.mReKKPeople = null;
    target.mReKKCurtain = null;
    target.mReKKLock = null;
    target.mReKKSound = null;
    target.mTYSocket = null;
    // mTYLight is the last binding, so any field added to bind must also be cleared here.
    target.mTYLight = null;
  }
}

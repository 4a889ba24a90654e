/*
 * Binds a ResumeActivity's views using ButterKnife. The constructor finds each required view under
 * the source view by id, stores the typed views in the activity's fields, and sends clicks from
 * ten views to the activity's one onViewClicked handler. The view references kept in this object's
 * own fields exist so that unbind can detach those listeners later. Binding happens in the
 * constructor, and unbind may run only once; a second call throws.
 */
package com.jaltedor.zhongzhilian.l.view.mine.resume;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class ResumeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ResumeActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener. The four et* views are
   * also stored in activity fields; the ll*, tvAdd and tvNext views are held only in this object.
   */
  private View viewEtWorkType;

  private View viewEtEducation;

  private View viewEtCity;

  private View viewEtWorkYear;

  private View viewLlWorkType;

  private View viewLlEducation;

  private View viewLlCity;

  private View viewLlExperience;

  private View viewTvAdd;

  private View viewTvNext;

  public ResumeActivity_ViewBinding(ResumeActivity target) {
    // Searches from the window's decor view, so every id must be present in the activity's
    // inflated content; a missing required view makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public ResumeActivity_ViewBinding(final ResumeActivity target, View source) {
    this.target = target;

    View view;
    // Views that only need a field and no click handler are found and cast in one step.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mCheckboxBoy = Utils.findRequiredViewAsType(source, R.id.checkbox_boy, "field 'mCheckboxBoy'", CheckBox.class);
    target.mCheckboxGirl = Utils.findRequiredViewAsType(source, R.id.checkbox_girl, "field 'mCheckboxGirl'", CheckBox.class);
    // A view that is both a field and a click target is fetched once. It is cast for the activity
    // field and kept untyped here for unbind. The description string names the field and method
    // for the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.et_work_type, "field 'mEtWorkType' and method 'onViewClicked'");
    target.mEtWorkType = Utils.castView(view, R.id.et_work_type, "field 'mEtWorkType'", EditText.class);
    viewEtWorkType = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one is
    // reset, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'mEtAge'", EditText.class);
    target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'mEtHeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_education, "field 'mEtEducation' and method 'onViewClicked'");
    target.mEtEducation = Utils.castView(view, R.id.et_education, "field 'mEtEducation'", EditText.class);
    viewEtEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_city, "field 'mEtCity' and method 'onViewClicked'");
    target.mEtCity = Utils.castView(view, R.id.et_city, "field 'mEtCity'", EditText.class);
    viewEtCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_work_year, "field 'mEtWorkYear' and method 'onViewClicked'");
    target.mEtWorkYear = Utils.castView(view, R.id.et_work_year, "field 'mEtWorkYear'", EditText.class);
    viewEtWorkYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These layout rows have no field and are bound only for clicks, so onViewClicked must tell
    // every source apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_work_type, "method 'onViewClicked'");
    viewLlWorkType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_education, "method 'onViewClicked'");
    viewLlEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
    viewLlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_experience, "method 'onViewClicked'");
    viewLlExperience = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other fields, so any later unbind call fails at the guard
    // above.
    this.target = null;

    // Setting the view fields to null stops the activity from holding on to views from a torn-down
    // hierarchy.
    target.mEtName = null;
    target.mCheckboxBoy = null;
    target.mCheckboxGirl = null;
    target.mEtWorkType = null;
    target.mEtAge = null;
    target.mEtHeight = null;
    target.mEtEducation = null;
    target.mEtCity = null;
    target.mEtWorkYear = null;

    // Each anonymous listener captures target, so removing the listeners breaks that reference
    // from the views back to the activity.
    viewEtWorkType.setOnClickListener(null);
    viewEtWorkType = null;
    viewEtEducation.setOnClickListener(null);
    viewEtEducation = null;
    viewEtCity.setOnClickListener(null);
    viewEtCity = null;
    viewEtWorkYear.setOnClickListener(null);
    viewEtWorkYear = null;
    viewLlWorkType.setOnClickListener(null);
    viewLlWorkType = null;
    viewLlEducation.setOnClickListener(null);
    viewLlEducation = null;
    viewLlCity.setOnClickListener(null);
    viewLlCity = null;
    viewLlExperience.setOnClickListener(null);
    viewLlExperience = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}

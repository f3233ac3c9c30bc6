/*
 * Binds the activity's nine view fields to views looked up by id in the source, and routes clicks
 * on the praise, complaint and room views to selectPersonal, selectPublic and selectRoom. bind
 * returns an unbinder that keeps those three clickable views, so a later unbind can detach their
 * listeners and null every field on the activity. One unbind per bind is allowed; a second call
 * throws.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.addpraisecomplain;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class AddPraiseComplainActivity$$ViewBinder<T extends AddPraiseComplainActivity> implements ViewBinder<T> {
      @Override
      public Unbinder bind(final Finder finder, final T target, Object source) {
            // The unbinder exists before any lookup, and its view fields are filled in as each
            // clickable view is found, so it holds only views whose listeners must be removed
            // later.
            InnerUnbinder<T> unbinder = createUnbinder(target);
            View view;
            // The description names both the field and the click method, so the error
            // findRequiredView reports for an absent id says what could not be bound.
            view = finder.findRequiredView(source, R.id.tv_praise, "field \'praiseTv\' and method \'selectPersonal\'");
            target.praiseTv = finder.castView(view, R.id.tv_praise, "field \'praiseTv\'");
            // Kept as a plain View so unbind can clear the listener here, apart from nulling the
            // activity's field.
            unbinder.praiseView = view;
            // DebouncingOnClickListener drops repeat clicks that arrive before the previous one
            // has been handled, so a quick double tap calls selectPersonal once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.selectPersonal(p0);
                  }
            });
            view = finder.findRequiredView(source, R.id.tv_complain, "field \'complainTv\' and method \'selectPublic\'");
            target.complainTv = finder.castView(view, R.id.tv_complain, "field \'complainTv\'");
            unbinder.complainView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.selectPublic(p0);
                  }
            });
            // The grids, edit texts and counter get no listener, so the unbinder keeps no
            // reference to them and only nulls the activity fields.
            view = finder.findRequiredView(source, R.id.gv_subject_type, "field \'subjectTypeGv\'");
            target.subjectTypeGv = finder.castView(view, R.id.gv_subject_type, "field \'subjectTypeGv\'");
            view = finder.findRequiredView(source, R.id.et_praise_complain_content, "field \'contentEt\'");
            target.contentEt = finder.castView(view, R.id.et_praise_complain_content, "field \'contentEt\'");
            view = finder.findRequiredView(source, R.id.tv_complain_content_length, "field \'contentLengthTv\'");
            target.contentLengthTv = finder.castView(view, R.id.tv_complain_content_length, "field \'contentLengthTv\'");
            view = finder.findRequiredView(source, R.id.gv_praise_complain_image, "field \'imageGv\'");
            target.imageGv = finder.castView(view, R.id.gv_praise_complain_image, "field \'imageGv\'");
            view = finder.findRequiredView(source, R.id.tv_room_address, "field \'roomAddTv\' and method \'selectRoom\'");
            target.roomAddTv = finder.castView(view, R.id.tv_room_address, "field \'roomAddTv\'");
            unbinder.roomAddView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.selectRoom(p0);
                  }
            });
            view = finder.findRequiredView(source, R.id.et_praise_complain_contacts, "field \'contactsEt\'");
            target.contactsEt = finder.castView(view, R.id.et_praise_complain_contacts, "field \'contactsEt\'");
            view = finder.findRequiredView(source, R.id.et_contact_information, "field \'contactInformationEt\'");
            target.contactInformationEt = finder.castView(view, R.id.et_contact_information, "field \'contactInformationEt\'");
            return unbinder;
      }

      protected InnerUnbinder<T> createUnbinder(T target) {
            return new InnerUnbinder<>(target);
      }

      protected static class InnerUnbinder<T extends AddPraiseComplainActivity> implements Unbinder {
            private T target;

            View praiseView;

            View complainView;

            View roomAddView;

            protected InnerUnbinder(T target) {
                  this.target = target;
            }

            @Override
            public final void unbind() {
                  // target is set to null only after cleanup, so a repeat call hits this check and
                  // throws instead of touching released views.
                  if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
                  unbind(this.target);
                  this.target = null;
            }

            protected void unbind(T target) {
                  praiseView.setOnClickListener(null);
                  target.praiseTv = null;
                  complainView.setOnClickListener(null);
                  target.complainTv = null;
                  target.subjectTypeGv = null;
                  target.contentEt = null;
                  target.contentLengthTv = null;
                  target.imageGv = null;
                  roomAddView.setOnClickListener(null);
                  target.roomAddTv = null;
                  target.contactsEt = null;
                  target.contactInformationEt = null;
            }
      }
}

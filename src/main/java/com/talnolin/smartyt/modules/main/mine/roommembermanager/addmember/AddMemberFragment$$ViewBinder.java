/*
 * Connects AddMemberFragment to its layout: bind looks up the two text fields and the add button,
 * stores them in the fragment's fields, and wires three debounced click handlers to the fragment's
 * methods. The returned unbinder keeps the clicked views so unbind can remove their listeners and
 * null the fields; it can be used once only.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class AddMemberFragment$$ViewBinder<T extends AddMemberFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.et_member_phone, "field 'memberPhoneEt'");
    target.memberPhoneEt = finder.castView(view, R.id.et_member_phone, "field 'memberPhoneEt'");
    view = finder.findRequiredView(source, R.id.et_member_name, "field 'memberNameEt'");
    target.memberNameEt = finder.castView(view, R.id.et_member_name, "field 'memberNameEt'");
    view = finder.findRequiredView(source, R.id.btn_add_member, "field 'addMemberBtn' and method 'addMember'");
    target.addMemberBtn = finder.castView(view, R.id.btn_add_member, "field 'addMemberBtn'");
    // Kept so unbind can clear the button's listener without going through the fragment's field.
    unbinder.addMemberView = view;
    // The debouncing listener drops clicks that follow too quickly after a handled one, so a fast
    // double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addMember(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_member_del, "method 'clearPhone'");
    unbinder.phoneDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_member_name_del, "method 'clearName'");
    unbinder.nameDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearName(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddMemberFragment> implements Unbinder {
    private T target;

    View phoneDelView;

    View nameDelView;

    View addMemberView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Nulling target marks the bindings as cleared, so a second call to unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears listeners as well as fields so the views no longer call back into the fragment.
     */
    protected void unbind(T target) {
      target.memberPhoneEt = null;
      target.memberNameEt = null;
      addMemberView.setOnClickListener(null);
      target.addMemberBtn = null;
      phoneDelView.setOnClickListener(null);
      nameDelView.setOnClickListener(null);
    }
  }
}

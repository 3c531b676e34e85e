/*
 * Shows a greet button that opens a HelloDialog when tapped. Each resume shows the button and
 * starts an endless pulse only when the current user's role is nonzero, and hides it otherwise.
 * The pulse animator is stored in the button's tag so it is built once.
 */
package com.ixlania.chat.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.dialog.HelloDialog;

public class HomeGreetFragment extends HomeContentFragment {

    private View greetBtn;

    private void startAnim(View view) {

        // A non-null tag means the pulse already runs, so later resumes skip building a second
        // set; the tag must hold nothing but this AnimatorSet, or the cast fails.
        AnimatorSet animatorSet = (AnimatorSet) view.getTag();
        if (animatorSet == null) {
            // Each axis scales from 1 to 1.3 and back forever, because REVERSE mirrors every other
            // repeat.
            ObjectAnimator alpDuration1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f);
            alpDuration1.setRepeatCount(ValueAnimator.INFINITE);
            alpDuration1.setRepeatMode(ValueAnimator.REVERSE);
            ObjectAnimator alpDuration2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f);
            alpDuration2.setRepeatCount(ValueAnimator.INFINITE);
            alpDuration2.setRepeatMode(ValueAnimator.REVERSE);
            animatorSet = new AnimatorSet();//组合动画
            // The set passes 400 ms to each child, so one grow-and-shrink cycle takes 800 ms.
            animatorSet.setDuration(400);//设置动画时间
            animatorSet.playTogether(alpDuration1, alpDuration2); //设置动画
            view.setTag(animatorSet);
            animatorSet.start();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onResume reads this field, which works because onActivityCreated runs before the first
        // onResume.
        greetBtn = findViewById(R.id.greet_iv);
        greetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelloDialog helloDialog = new HelloDialog(mContext);
                helloDialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        int role = AppManager.getInstance().getUserInfo().t_role;
        // Role 0 hides the button; any other role, for example 1, shows it and starts the pulse.
        boolean flag = role != 0;
        greetBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) startAnim(greetBtn);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_smart_greet;
    }

}

/*
 * Binds the tree inflated from activity_modify_user_info_layout, whose root is a ScrollView, to 39
 * public child-view fields so callers can reach each element without their own lookups. bind runs
 * the lookups one after another in a fixed order, nesting each one inside the null check of the
 * one before. It calls the private constructor only when all 39 are found. The inflate overloads
 * create the tree from the layout resource and route it through bind, so a binding obtained either
 * way has no null fields. getRoot returns the ScrollView that bind received.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

/**
 * All fields are final and assigned once in the constructor, so a binding keeps pointing at the
 * same view objects for its whole life; binding a freshly inflated tree needs a new call to bind
 * or inflate.
 */
public final class ModifyUserInfoBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ScrollView; every child field below was found by searching
     * the tree rooted at this view.
     */
    private final ScrollView root;

    /**
     * Each field's declared type matches the cast bind applies to its lookup. If the layout
     * element with that id is changed to another view class, bind fails with ClassCastException
     * instead of the missing-view message.
     */
    public final RelativeLayout ageRl;

    public final TextView ageTv;

    public final RelativeLayout bodyRl;

    public final TextView bodyTv;

    public final RelativeLayout cityRl;

    public final TextView cityTv;

    /**
     * Only the RecyclerView reference is stored. No adapter or layout manager is attached here, so
     * the caller has to set those before the list can show items.
     */
    public final RecyclerView evidenceRv;

    public final ImageView headImgIv;

    /**
     * Bound as a RelativeLayout; the cast at lookup uses this type, so the layout element with id
     * head_ll must be a RelativeLayout or a subclass of it.
     */
    public final RelativeLayout headLl;

    public final RelativeLayout highRl;

    public final TextView highTv;

    public final ImageView ivAudioPlay;

    public final ImageView ivReset;

    /**
     * Also bound as a RelativeLayout, the same as headLl, and the same cast rule applies.
     */
    public final RelativeLayout jobLl;

    public final TextView jobTv;

    /**
     * This and llRecord are cast to LinearLayout during lookup.
     */
    public final LinearLayout llAudioInfo;

    public final LinearLayout llRecord;

    public final RelativeLayout marriageRl;

    public final TextView marriageTv;

    public final TextView mobileTv;

    public final RelativeLayout nickRl;

    public final TextView nickTv;

    /**
     * Held by reference only; bind does not touch the bar's progress, range or visibility.
     */
    public final ProgressBar pbAudio;

    public final RelativeLayout phoneRl;

    public final TextView qqChatTv;

    public final RelativeLayout qqRl;

    public final RelativeLayout rlAudio;

    /**
     * Looked up under the id scrollView but cast to LinearLayout. Because the root must be a
     * ScrollView, this is always a separate view inside the root, never the root itself; getRoot
     * still returns the ScrollView.
     */
    public final LinearLayout scrollLayout;

    /**
     * Typed as LinearLayout even though most fields ending in Rl here are RelativeLayout, so the
     * layout element with id sign_rl must be a LinearLayout.
     */
    public final LinearLayout signRl;

    public final TextView signTv;

    public final TextView submitTv;

    public final RelativeLayout tagRl;

    public final TextView tagTv;

    public final LinearLayout tagsLl;

    public final TextView tvNoAudio;

    public final TextView tvTime;

    /**
     * Cast to ImageView; bind only stores it and sets no image or listener.
     */
    public final ImageView uploadIv;

    public final RelativeLayout weChatRl;

    public final TextView weChatTv;

    /**
     * Private, so instances come only from bind, which reaches this call only after every lookup
     * has returned non-null. Many neighbouring parameters share a type, so swapping two arguments
     * in the call from bind would still compile while pointing fields at the wrong views; the
     * argument order has to follow this parameter list exactly.
     */
    private ModifyUserInfoBinding(ScrollView root, RelativeLayout ageRl, TextView ageTv, RelativeLayout bodyRl, TextView bodyTv, RelativeLayout cityRl, TextView cityTv, RecyclerView evidenceRv, ImageView headImgIv, RelativeLayout headLl, RelativeLayout highRl, TextView highTv, ImageView ivAudioPlay, ImageView ivReset, RelativeLayout jobLl, TextView jobTv, LinearLayout llAudioInfo, LinearLayout llRecord, RelativeLayout marriageRl, TextView marriageTv, TextView mobileTv, RelativeLayout nickRl, TextView nickTv, ProgressBar pbAudio, RelativeLayout phoneRl, TextView qqChatTv, RelativeLayout qqRl, RelativeLayout rlAudio, LinearLayout scrollLayout, LinearLayout signRl, TextView signTv, TextView submitTv, RelativeLayout tagRl, TextView tagTv, LinearLayout tagsLl, TextView tvNoAudio, TextView tvTime, ImageView uploadIv, RelativeLayout weChatRl, TextView weChatTv) {
        // Each assignment only copies a reference; no view state is read or changed here.
        this.root = root;
        this.ageRl = ageRl;
        this.ageTv = ageTv;
        this.bodyRl = bodyRl;
        this.bodyTv = bodyTv;
        this.cityRl = cityRl;
        this.cityTv = cityTv;
        this.evidenceRv = evidenceRv;
        this.headImgIv = headImgIv;
        this.headLl = headLl;
        this.highRl = highRl;
        this.highTv = highTv;
        this.ivAudioPlay = ivAudioPlay;
        this.ivReset = ivReset;
        this.jobLl = jobLl;
        this.jobTv = jobTv;
        this.llAudioInfo = llAudioInfo;
        this.llRecord = llRecord;
        this.marriageRl = marriageRl;
        this.marriageTv = marriageTv;
        this.mobileTv = mobileTv;
        this.nickRl = nickRl;
        this.nickTv = nickTv;
        this.pbAudio = pbAudio;
        this.phoneRl = phoneRl;
        this.qqChatTv = qqChatTv;
        this.qqRl = qqRl;
        this.rlAudio = rlAudio;
        this.scrollLayout = scrollLayout;
        this.signRl = signRl;
        this.signTv = signTv;
        this.submitTv = submitTv;
        this.tagRl = tagRl;
        this.tagTv = tagTv;
        this.tagsLl = tagsLl;
        this.tvNoAudio = tvNoAudio;
        this.tvTime = tvTime;
        this.uploadIv = uploadIv;
        this.weChatRl = weChatRl;
        this.weChatTv = weChatTv;
    }

    /**
     * Takes any view whose tree holds all 39 ids and which is itself a ScrollView. The first
     * absent id ends the chain, and later ids are never searched. Example: a layout lacking only
     * mobile_tv passes the 19 checks before it, sets id to R.id.mobile_tv and gets null. It then
     * drops out of every open block and reaches the throw with that id.
     */
    public static ModifyUserInfoBinding bind(View view) {
        // id is reassigned before every lookup, so on failure it holds exactly the id whose lookup
        // returned null.
        int id = R.id.age_rl;
        // findViewById searches the given view and all of its descendants, so each element is
        // found from the root however deeply it is nested. If an id appears more than once in the
        // tree, only one of those views is returned and bound.
        RelativeLayout ageRl = (RelativeLayout)view.findViewById(id);
        if (ageRl != null) {
            id = R.id.age_tv;
            TextView ageTv = (TextView)view.findViewById(id);
            if (ageTv != null) {
                id = R.id.body_rl;
                RelativeLayout bodyRl = (RelativeLayout)view.findViewById(id);
                if (bodyRl != null) {
                    id = R.id.body_tv;
                    TextView bodyTv = (TextView)view.findViewById(id);
                    if (bodyTv != null) {
                        id = R.id.city_rl;
                        RelativeLayout cityRl = (RelativeLayout)view.findViewById(id);
                        if (cityRl != null) {
                            id = R.id.city_tv;
                            TextView cityTv = (TextView)view.findViewById(id);
                            if (cityTv != null) {
                                // The element with id evidence_rv must be a RecyclerView or a
                                // subclass; any other class makes this cast throw
                                // ClassCastException before the null check runs.
                                id = R.id.evidence_rv;
                                RecyclerView evidenceRv = (RecyclerView)view.findViewById(id);
                                if (evidenceRv != null) {
                                    id = R.id.head_img_iv;
                                    ImageView headImgIv = (ImageView)view.findViewById(id);
                                    if (headImgIv != null) {
                                        id = R.id.head_ll;
                                        RelativeLayout headLl = (RelativeLayout)view.findViewById(id);
                                        if (headLl != null) {
                                            id = R.id.high_rl;
                                            RelativeLayout highRl = (RelativeLayout)view.findViewById(id);
                                            if (highRl != null) {
                                                id = R.id.high_tv;
                                                TextView highTv = (TextView)view.findViewById(id);
                                                if (highTv != null) {
                                                    id = R.id.iv_audio_play;
                                                    ImageView ivAudioPlay = (ImageView)view.findViewById(id);
                                                    if (ivAudioPlay != null) {
                                                        id = R.id.iv_reset;
                                                        ImageView ivReset = (ImageView)view.findViewById(id);
                                                        if (ivReset != null) {
                                                            id = R.id.job_ll;
                                                            RelativeLayout jobLl = (RelativeLayout)view.findViewById(id);
                                                            if (jobLl != null) {
                                                                id = R.id.job_tv;
                                                                TextView jobTv = (TextView)view.findViewById(id);
                                                                if (jobTv != null) {
                                                                    id = R.id.ll_audio_info;
                                                                    LinearLayout llAudioInfo = (LinearLayout)view.findViewById(id);
                                                                    if (llAudioInfo != null) {
                                                                        id = R.id.ll_record;
                                                                        LinearLayout llRecord = (LinearLayout)view.findViewById(id);
                                                                        if (llRecord != null) {
                                                                            id = R.id.marriage_rl;
                                                                            RelativeLayout marriageRl = (RelativeLayout)view.findViewById(id);
                                                                            if (marriageRl != null) {
                                                                                id = R.id.marriage_tv;
                                                                                TextView marriageTv = (TextView)view.findViewById(id);
                                                                                if (marriageTv != null) {
                                                                                    id = R.id.mobile_tv;
                                                                                    TextView mobileTv = (TextView)view.findViewById(id);
                                                                                    if (mobileTv != null) {
                                                                                        id = R.id.nick_rl;
                                                                                        RelativeLayout nickRl = (RelativeLayout)view.findViewById(id);
                                                                                        if (nickRl != null) {
                                                                                            id = R.id.nick_tv;
                                                                                            TextView nickTv = (TextView)view.findViewById(id);
                                                                                            if (nickTv != null) {
                                                                                                id = R.id.pb_audio;
                                                                                                // A view found under pb_audio that is not a
                                                                                                // ProgressBar fails here with ClassCastException,
                                                                                                // not with the missing-view message.
                                                                                                ProgressBar pbAudio = (ProgressBar)view.findViewById(id);
                                                                                                if (pbAudio != null) {
                                                                                                    id = R.id.phone_rl;
                                                                                                    RelativeLayout phoneRl = (RelativeLayout)view.findViewById(id);
                                                                                                    if (phoneRl != null) {
                                                                                                        id = R.id.qq_chat_tv;
                                                                                                        TextView qqChatTv = (TextView)view.findViewById(id);
                                                                                                        if (qqChatTv != null) {
                                                                                                            id = R.id.qq_rl;
                                                                                                            RelativeLayout qqRl = (RelativeLayout)view.findViewById(id);
                                                                                                            if (qqRl != null) {
                                                                                                                id = R.id.rl_audio;
                                                                                                                RelativeLayout rlAudio = (RelativeLayout)view.findViewById(id);
                                                                                                                if (rlAudio != null) {
                                                                                                                    // A ScrollView found under this id would fail the
                                                                                                                    // LinearLayout cast, which is why scrollLayout can
                                                                                                                    // never be the root.
                                                                                                                    id = R.id.scrollView;
                                                                                                                    LinearLayout scrollLayout = (LinearLayout)view.findViewById(id);
                                                                                                                    if (scrollLayout != null) {
                                                                                                                        id = R.id.sign_rl;
                                                                                                                        // Cast to LinearLayout, unlike the RelativeLayout
                                                                                                                        // casts used for the neighbouring tag_rl and
                                                                                                                        // phone_rl lookups.
                                                                                                                        LinearLayout signRl = (LinearLayout)view.findViewById(id);
                                                                                                                        if (signRl != null) {
                                                                                                                            id = R.id.sign_tv;
                                                                                                                            TextView signTv = (TextView)view.findViewById(id);
                                                                                                                            if (signTv != null) {
                                                                                                                                id = R.id.submit_tv;
                                                                                                                                TextView submitTv = (TextView)view.findViewById(id);
                                                                                                                                if (submitTv != null) {
                                                                                                                                    id = R.id.tag_rl;
                                                                                                                                    RelativeLayout tagRl = (RelativeLayout)view.findViewById(id);
                                                                                                                                    if (tagRl != null) {
                                                                                                                                        id = R.id.tag_tv;
                                                                                                                                        TextView tagTv = (TextView)view.findViewById(id);
                                                                                                                                        if (tagTv != null) {
                                                                                                                                            id = R.id.tags_ll;
                                                                                                                                            LinearLayout tagsLl = (LinearLayout)view.findViewById(id);
                                                                                                                                            if (tagsLl != null) {
                                                                                                                                                id = R.id.tv_no_audio;
                                                                                                                                                TextView tvNoAudio = (TextView)view.findViewById(id);
                                                                                                                                                if (tvNoAudio != null) {
                                                                                                                                                    id = R.id.tv_time;
                                                                                                                                                    TextView tvTime = (TextView)view.findViewById(id);
                                                                                                                                                    if (tvTime != null) {
                                                                                                                                                        id = R.id.upload_iv;
                                                                                                                                                        ImageView uploadIv = (ImageView)view.findViewById(id);
                                                                                                                                                        if (uploadIv != null) {
                                                                                                                                                            id = R.id.we_chat_rl;
                                                                                                                                                            RelativeLayout weChatRl = (RelativeLayout)view.findViewById(id);
                                                                                                                                                            if (weChatRl != null) {
                                                                                                                                                                id = R.id.we_chat_tv;
                                                                                                                                                                TextView weChatTv = (TextView)view.findViewById(id);
                                                                                                                                                                // The last of the 39 lookups. The cast of the root
                                                                                                                                                                // to ScrollView happens only in the constructor call
                                                                                                                                                                // below, so a root of the wrong class is reported as
                                                                                                                                                                // ClassCastException only after every child id has
                                                                                                                                                                // been found.
                                                                                                                                                                if (weChatTv != null)
                                                                                                                                                                    return new ModifyUserInfoBinding((ScrollView)view, ageRl, ageTv, bodyRl, bodyTv, cityRl, cityTv, evidenceRv, headImgIv, headLl, highRl, highTv, ivAudioPlay, ivReset, jobLl, jobTv, llAudioInfo, llRecord, marriageRl, marriageTv, mobileTv, nickRl, nickTv, pbAudio, phoneRl, qqChatTv, qqRl, rlAudio, scrollLayout, signRl, signTv, submitTv, tagRl, tagTv, tagsLl, tvNoAudio, tvTime, uploadIv, weChatRl, weChatTv);
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its full name, such as com.ixlania.chat:id/age_rl, so the message names the layout
        // element.
        String missingId = view.getResources().getResourceName(id);
        // A missing view is signalled with an unchecked NullPointerException, so neither bind nor
        // the inflate overloads declare it; it reaches the caller unless caught.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent, the inflater has no parent from which to build LayoutParams, so root
     * layout attributes that depend on a parent are not applied.
     */
    public static ModifyUserInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToRoot as false makes inflate return the root of the inflated layout rather
     * than parent, so bind receives the ScrollView itself; parent is used only to generate
     * LayoutParams for that root.
     */
    public static ModifyUserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_modify_user_info_layout, parent, false);
        // The view is added to parent before bind runs, so if bind then throws, the view has
        // already been added and stays in parent.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    /**
     * Narrows ViewBinding's View return type to ScrollView, so callers get the root without a
     * cast.
     */
    @Override
    public ScrollView getRoot() {
        return this.root;
    }
}

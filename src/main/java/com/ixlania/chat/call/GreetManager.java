/*
 * Sends a greeting to an anchor user through two independent POST requests. The first request
 * appends server-supplied greeting texts to a shared static list. The second request registers the
 * greeting, and when it reports status 1 a text is picked and sent via AvatarHelper. The pick only
 * sees server texts whose response arrived before the greet response; otherwise it falls back to
 * the preset list built at class load. Both lists are static and shared by every call.
 */
package com.ixlania.chat.call;

import http.HttpClient;
import okhttp3.Call;

import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.dialog.HelloDialog;
import com.ixlania.chat.helper.AvatarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GreetManager {
    /**
     * Filled once by the static block below and only read afterwards.
     */
    private static List<String> presetGreetings = new ArrayList<>();
    /**
     * Each successful load appends to this list without clearing it, so entries from earlier calls
     * stay and repeated texts can pile up.
     */
    private static List<String> remoteGreetings = new ArrayList<>();

    static {
        // String.split drops trailing empty strings, so the final newline adds no blank entry.
        presetGreetings.addAll(Arrays.asList("在吗？我想认真的交个朋友\n那么多人，我只想和你聊天\n我可以和你聊会吗？一个人好孤单\n你说我会是你喜欢的类型么\n哥哥，你单身么\n你觉得梦中情人是什么样子的？\n哥哥，现在有时间嘛？\n干嘛呢？想看我照片吗\n可以给你发视频么\n你是哪里人啊\n预约你完善的时间可以么\n哥哥，男人是不是有钱之后都变坏\n哥哥，你觉得女生什么时候最性感\n可以介绍一些自己吗\n哈喽～视频聊会不\n来聊天吗？说不定很投缘\n你想不想和我聊天？\n日有所思，夜有所梦是真的么？\n内在和外在，你觉得哪个更重要？\n哥哥你是要相亲吗\n你好帅哥，在忙什么呢\n随便聊聊，互相解闷\n哥哥，你是做什么的呀\n如果我现在在你面前，你最想干什么？\n小可爱来报道啦\n喂喂喂，收到请回复\n和你很有眼缘，可以认识一下吗\n嗨，很高兴认识你\n你梦到过异性吗\n我想大胆的爱一回\n你平时是不是工作很忙\n真的不打算回复我一下吗\n外表和人品，你觉得哪个更重要\n你好啊，晚上我们一定要视频一下的\n哥哥，你觉得女生什么时候最性感\n小哥哥，要不要看下晚上的我啊\n哥哥，你喜欢丰满的女孩子吗\n刚洗完澡，要不要聊会呢\n昨天晚上睡觉没穿睡衣，嘿嘿～\n哥哥，想看看我的闺房吗\n哥哥，我就在自己家，聊天吗\n哥哥，你喜欢腿长的女生吗\n你是新来的吗\n今天累不累啊\n你觉得喜欢就要在一起吗\n你最不喜欢什么样的女孩呢\n一个人好害怕，能陪陪我吗\n哥哥喜欢大一点的还是小一点的呢\n不知道有没有荣幸认识一下呀\n好好奇你是一个什么样的人\n哥哥，缺个人聊天吗\n大灰狼，你还在吗\n我是不是今天第一个给你发消息的人\n小哥哥，趁四下无人我们赶紧视频\n你是不是嫌弃我难看啊\n你的理想刑女生是怎样的\n你觉得我好看吗\n你觉得我性感吗\n我好像见过你\n骚扰一下你\n我不会玩能带带我吗\n你介意女生穿短裙吗\n我想多了解一下你\n你好，小哥哥交个朋友吧\n我有点冷，可以抱抱我吗\n一个人老是睡不着\n你喜欢可爱的还是成熟的呀\n哥哥，你觉得游戏好玩还是我好玩\n哥哥，你一般几点睡啊\n想我吗\n家里没有人，好冷清\n你觉得女孩是水做的吗\n找不到可以约会的人，我该怎么办\n累不累啊，我给你放松下吧\n你觉得我适合你吗\n嗯～睡得好热，怎么办呀\n休息时间到了吗，我等你好久了\n我们好像是老乡呢\n我准备钻进被窝了，视频一下吗\n哈喽哥哥，要不要看看我\n不知道你有没有空跟我视频\n你心里那个人，长什么样子呢\n有一个问题想问问你\n如果我闺蜜喜欢你，你会怎么做\n哥哥，你觉得你哪里最吸引人\n哥哥，你有什么特长吗\n你觉得异地恋可以奔现吗\n嗯～认识认识呗\n你那里天气怎么样？\n哥哥喜欢大白兔还是小白兔\n哥哥，有个恋爱想找你谈谈\n现在有时间吗\n洗澡后总忍不住想自拍\n喜欢有肚子的男生\n在吗，我们做点啥好呢\n我能成为你倾诉的对象吗\n妹妹来了\n今天你还在线吗\n想挺甜言蜜语吗\n猜猜我几岁\n"
                .split("\n")));
    }

    /**
     * Returns a uniform index in [0, count), e.g. 0 to 4 for count 5; zero or negative count
     * returns 0, and the callers here only pass sizes of non-empty lists.
     */
    public static int randomIndex(int count) {
        if (count > 0) {
            return new Random().nextInt(count);
        }
        return 0;
    }

    public static void sendGreeting(int anchorUserId, ValueCallback<Boolean> callback) {
        // Loads the server-side greetings; they replace the preset ones once available
        Map<String, Object> params = new HashMap<>();
        // The current user's id is packed by ParamSigner.buildEncryptedParams into the single
        // "param" form field, as in the greet request below.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        // Not awaited, so the greet request starts at once and may be answered first.
        HttpClient.post().url("https://app.chatservice.example/app/getIMToUserMesList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params)).build().execute(new ResponseCallback<BaseListResponse<HelloDialog.HelloBean>>() {
            @Override
            public void onResponse(BaseListResponse<HelloDialog.HelloBean> response, int id) {
                if (response == null) {
                    return;
                }
                // Only status 1 with a non-null list is used; anything else leaves remoteGreetings
                // unchanged.
                if (response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                if (response.m_object.size() > 0) {
                    for (HelloDialog.HelloBean bean : response.m_object) {
                        remoteGreetings.add(bean.t_content);
                    }
                }
            }
        });
        Map<String, Object> params2 = new HashMap<>();
        params2.put("userId", AppManager.getInstance().getUserInfo().t_id);
        // The same anchorUserId is the receiver of the text sent after a successful greet.
        params2.put("anchorUserId", anchorUserId);
        HttpClient.post().url("https://app.chatservice.example/app/greet.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params2)).build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil2.show("搭讪失败");
            }

            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                if (response == null) {
                    return;
                }
                // callback gets true only on status 1 and is not called for any other status.
                if (response.m_istatus == 1) {
                    // Users with t_sex 0 send a random greeting, others a fixed one
                    if (AppManager.getInstance().getUserInfo().t_sex == 0) {
                        // An empty remote list, e.g. when the list request has not answered yet,
                        // selects a preset text instead.
                        if (remoteGreetings.size() == 0) {
                            AvatarHelper.sendText(anchorUserId, presetGreetings.get(randomIndex(presetGreetings.size())), null);
                        } else {
                            AvatarHelper.sendText(anchorUserId, remoteGreetings.get(randomIndex(remoteGreetings.size())), null);
                        }
                    } else {
                        AvatarHelper.sendText(anchorUserId, "你好，可以聊聊吗？", null);
                    }
                    if (callback != null) {
                        callback.execute(true);
                    }
                }
                // The server's message is shown for every non-null response, whatever its status.
                ToastUtil2.show(response.m_strMessage);
            }
        });
    }
}

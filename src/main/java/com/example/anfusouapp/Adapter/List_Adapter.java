/*
 * Binds a list of Textsearch records to RecyclerView rows and wires up each row's three tap
 * targets. onCreateViewHolder inflates list_item, and the ViewHolder caches its child views.
 * onBindViewHolder fills the text, thumbnail and site icon from the record at that position, then
 * attaches the listeners. A row tap opens Web_Activity with the title and album url, and the qq
 * button copies the qq value and opens a chat link. The wx button shows a dialog with the wechat
 * id and, when present, a code image; its ok button copies the id and calls getWechatApi.
 */
package com.example.anfusouapp.Adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.anfusouapp.Activity.MainActivity;
import com.example.anfusouapp.Activity.Web_Activity;
import com.example.anfusouapp.Model.Textsearch;
import com.example.anfusouapp.R;
import com.loopj.android.image.SmartImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class List_Adapter extends RecyclerView.Adapter<List_Adapter.ViewHolder> {
    /**
     * Backing records, held by reference and read by position both when binding and inside every
     * click handler; getItemCount reports its size.
     */
    private List<Textsearch> postsList;
    private LayoutInflater mInflater;
    private Context context;

    public List_Adapter(Context context, List<Textsearch> postsList) {
        this.postsList = postsList;
        // The caller must pass a MainActivity, because the cast throws ClassCastException for any
        // other Context. The same context loads images, starts activities and builds toasts and
        // dialogs.
        this.context = (MainActivity) context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params, but false keeps it unattached, since
        // RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Glide loads the thumbnail asynchronously into the recycled ImageView and replaces any
        // request an earlier row left on it.
        Glide.with(context).load(postsList.get(position).getThumb())  //通过Glide
                .into(holder.img);
        holder.title.setText(postsList.get(position).getTitle());
        holder.author.setText(postsList.get(position).getAuthor());
        holder.count.setText(postsList.get(position).getImgs());
        // Concatenating an empty string turns whatever getUpdatetime returns into a String before
        // setText.
        holder.updatetime.setText(postsList.get(position).getUpdatetime() + "");
        // The album url must be at least 9 characters, or substring throws. A ninth character of
        // "x" shows yp; any other restores the row's own icon, also on a recycled row.
        if (postsList.get(position).getAlburl().substring(8, 9).equals("x")) {
            holder.sjicon.setImageResource(R.drawable.yp);
        } else {
            holder.sjicon.setImageResource(R.drawable.site);
        }

        // Listeners are replaced on every bind. Each one captures the position of that bind and
        // reads postsList only when clicked.
        holder.item_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title and the album url go to Web_Activity as extras under the keys title
                // and url.
                Intent intent = new Intent(context, Web_Activity.class);
                //用Intent传递字符串
                intent.putExtra("title", postsList.get(position).getTitle());
                intent.putExtra("url", postsList.get(position).getAlburl());
                context.startActivity(intent);
            }
        });

        holder.qq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat link carries the raw qq value, while the clipboard below receives it
                // trimmed.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + postsList.get(position).getQq();
                try {
                    ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("Label", postsList.get(position).getQq().trim());
                    // The clipboard is set before the link is opened, so the number stays copied
                    // even when no app handles the link and the catch shows the install message.
                    myClipboard.setPrimaryClip(myClip);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    Toast.makeText(context, "QQ号复制成功：" + (postsList.get(position).getQq()), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.wx_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank wechat id and a null qrcode both end with the same toast and no dialog.
                // An empty but non-null qrcode still opens the dialog.
                if ((postsList.get(position).getWechat().trim()).length() == 0) {
                    Toast.makeText(context, "商家为尚未留下微信号！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if ((postsList.get(position).getQrcode()) == null) {
                        Toast.makeText(context, "商家为尚未留下微信号！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        View mView = LayoutInflater.from(context).inflate(R.layout.weixin_code_layout, null);
                        final MyDialog mMyDialog = new MyDialog(context, 0, 0, mView, R.style.DialogTheme);
                        TextView mOkBtn = mView.findViewById(R.id.ok);
                        LinearLayout erbox = mView.findViewById(R.id.errorbox);
                        SmartImageView ewmimg = mView.findViewById(R.id.ewmimg);
                        TextView backex = mView.findViewById(R.id.exitback);
                        TextView wxhao = mView.findViewById(R.id.weixinhao);
                        wxhao.setText((postsList.get(position).getWechat()));
                        // Only a non-blank code url swaps the error box for the image. Otherwise
                        // the visibility that the layout gives both views is left unchanged.
                        if ((postsList.get(position).getQrcode().trim()).length() != 0) {
                            erbox.setVisibility(View.GONE);
                            ewmimg.setVisibility(View.VISIBLE);
                            ewmimg.setImageUrl(postsList.get(position).getQrcode().trim());
                        }
                        //显示对话框
                        mMyDialog.setCancelable(true);
                        // The button listeners are attached after show(). Each captures mMyDialog
                        // so that it can dismiss this instance.
                        mMyDialog.show();
                        backex.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mMyDialog.dismiss();
                            }
                        });
                        mOkBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the trimmed id, tries to launch the app, then closes the
                                // dialog whether or not the launch worked, because getWechatApi
                                // handles its own failure.
                                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData myClip = ClipData.newPlainText("Label", postsList.get(position).getWechat().trim());
                                myClipboard.setPrimaryClip(myClip);
                                getWechatApi();
                                mMyDialog.dismiss();
                            }

                        });
                    }

                }
            }
        });
    }

    /**
     * Starts the app's launcher screen by explicit component name rather than by a URL, with
     * NEW_TASK so it opens in its own task. Only ActivityNotFoundException, raised when that
     * component is not installed, becomes a toast.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);

            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setComponent(cmp);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Formats a date relative to now. Today gives HH:mm, the previous day gives 昨天 and the day
     * before that gives 前天. Older dates give MM-dd in the current year and yyyy-MM-dd otherwise.
     */
    private static String getTime(Date date) {
        Calendar current = Calendar.getInstance();
        current.setTime(date);

        Calendar today = Calendar.getInstance();    //今天
        today.setTime(new Date());
        // today becomes this day's start, with hour and minute zeroed. Each add(DATE, -1) below
        // moves that bound back one day.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        //  Calendar.HOUR——12小时制的小时数 Calendar.HOUR_OF_DAY——24小时制的小时数
        final boolean isCurrentYear = current.get(Calendar.YEAR) == today.get(Calendar.YEAR);

        // Example: a date at 18:30 on the previous day is not after today's start, so this test
        // fails. After the bound moves back a day the next test passes, giving 昨天.
        if (current.after(today)) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        today.add(Calendar.DATE, -1);
        if (current.after(today)) {
            return "昨天";
        }
        today.add(Calendar.DATE, -1);
        if (current.after(today)) {
            return "前天";
        }
        if (isCurrentYear) {
            return new SimpleDateFormat("MM-dd").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);

    }


    @Override
    public int getItemCount() {
        // The row count is read from the list at call time, so it follows the list's current size.
        return postsList.size();
    }

    /**
     * Holds each row's child views, looked up once when the row is inflated, so binding a recycled
     * row needs no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_btn;
        ImageView img;
        TextView title;
        TextView author;
        TextView count;
        TextView updatetime;
        ImageView qq_btn;
        ImageView wx_btn;
        ImageView sjicon;

        public ViewHolder(View itemView) {
            super(itemView);
            sjicon = itemView.findViewById(R.id.sjicon);
            item_btn = itemView.findViewById(R.id.item_btn);
            title = itemView.findViewById(R.id.title);  // 标题
            author = itemView.findViewById(R.id.author);  //  作者
            count = itemView.findViewById(R.id.count);  // 图片总数
            img = itemView.findViewById(R.id.img);  //  主图
            qq_btn = itemView.findViewById(R.id.qq_btn);
            wx_btn = itemView.findViewById(R.id.wx_btn);
            updatetime = itemView.findViewById(R.id.updatetime);
        }
    }

}

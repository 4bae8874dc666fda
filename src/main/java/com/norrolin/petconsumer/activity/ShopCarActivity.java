/*
 * Shows the user's cart and turns the checked rows into an order. Each onResume fetches the cart,
 * copies every item into listck with its checked state off, and installs a fresh ShopCarAdapter.
 * From then on listck is the working copy that the rows, the select-all box, the total and the
 * order request all read and change; list only sizes the adapter. getTotalMoney sums price times
 * count over the checked items into money, which is displayed and later passed to
 * ProductPayActivity. Deleting an item and creating an order go through ApiImp on an io thread,
 * with results handled on the main thread.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.DelShopCarEntity;
import com.norrolin.petconsumer.entity.OrderEntity;
import com.norrolin.petconsumer.entity.ShopCarEntity;
import com.norrolin.petconsumer.entity.ShopCarEntityCk;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.EditCutAdd;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *   我的购物车
 */

public class ShopCarActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.shopcar_ck)
    CheckBox shopcarCk;
    @Bind(R.id.shopcar_sum)
    TextView shopcarSum;
    @Bind(R.id.shopcar_btn)
    TextView shopcarBtn;
    @Bind(R.id.head_back)
    LinearLayout headBack;         // 返回键
    @Bind(R.id.head_titile)
    TextView headTitile;         // 标题
    @Bind(R.id.shopcar_lv)
    ListView shopcarLv;
    /**
     * Server rows as last received. Only its size drives getCount, so it must keep the same length
     * as listck, which is why a delete removes the same index from both.
     */
    private List<ShopCarEntity.OrderVOListBean> list;
    private BaseAdapter adapter;
    /**
     * Created in onCreate before any callback can reach it, so it is empty, never null, until the
     * first cart reply.
     */
    private List<ShopCarEntityCk.OrderVOListBean> listck;
    protected Subscription mSubscription;
    /**
     * Total of the checked items from the last getTotalMoney run; addOrder formats this value for
     * the payment screen.
     */
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        listck = new ArrayList<>();
        ButterKnife.bind(this);
        init();
        clicklistener();
    }

    private void init() {
        headTitile.setText("购物车");
    }


    private void clicklistener() {
        shopcarSum.setOnClickListener(this);
        shopcarBtn.setOnClickListener(this);
        headBack.setOnClickListener(this);

       // Sets every row to the box's state and redraws. getTotalMoney then resets money to zero
       // and sums only the checked rows, so that sum is the final total.
       shopcarCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
               for (int i = 0; i < listck.size(); i++) {
                   listck.get(i).setIsck(isChecked);
                   money+=(listck.get(i).getNum()*listck.get(i).getPrice());
               }
               // The adapter exists only once a cart reply has arrived; with no rows this skips
               // the redraw, which also avoids touching a null adapter before the first reply.
               if (listck.size()!=0)
                    adapter.notifyDataSetChanged();
               getTotalMoney();
           }
       });
    }

    @Override
    protected void onResume() {
        // Fetching on every resume rebuilds listck, so any checks and count changes made before
        // leaving the screen return to server values, all unchecked.
        getShopCar();
        super.onResume();
    }

    //获取总金额
    private void getTotalMoney() {
        // Example: checked rows priced 12.5 with count 2 and 3.0 with count 1 give 28.0, displayed
        // as 总计：28.00 through the 0.00 pattern.
        money = 0;
        for (int i = 0; i < listck.size(); i++) {
            if(listck.get(i).isck()==true){
                money+=(listck.get(i).getPrice()*listck.get(i).getNum());
            }
        }
        DecimalFormat df =new DecimalFormat("0.00");
        shopcarSum.setText("总计："+df.format(money));
    }
    //获取购物车信息
    private void getShopCar() {
        // The reply replaces the whole local state; onError is empty, so a failed fetch leaves the
        // previous rows and adapter unchanged.
        mSubscription = ApiImp.get().getShopCar(SpUtil.getToken(this),SpUtil.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShopCarEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onNext(ShopCarEntity shopCarEntity) {
                        list = shopCarEntity.getOrderVOList();
                        // Cleared before refilling, so a repeated fetch does not append duplicate
                        // rows.
                        listck.clear();
                        for (int i = 0; i<list.size();i++){
                            ShopCarEntityCk.OrderVOListBean sc =new ShopCarEntityCk.OrderVOListBean();
                            sc.setId(list.get(i).getId());
                            sc.setPetName(list.get(i).getPetName());
                            sc.setPrice(list.get(i).getPrice());
                            sc.setNum(list.get(i).getNum());
                            sc.setImg(list.get(i).getImg());
                            sc.setName(list.get(i).getName());
                            sc.setCommodityId(list.get(i).getCommodityId());
                            // Every row starts unchecked, so the total reads 0.00 until the user
                            // checks something.
                            sc.setIsck(false);
                            listck.add(sc);
                        }
                      // A new adapter is built each time instead of notifying the old one; its
                      // getCount reads list while getView reads listck.
                      adapter  = new ShopCarAdapter();
                        shopcarLv.setAdapter(adapter);

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.head_back:
                finish();
                break;
            case R.id.shopcar_btn:
                addOrder();
                break;

        }
    }

    //添加商品到订单
    private void addOrder() {
        // The payment-password flag saved by SetPasswordActivity must be set, then a non-empty
        // stored address must exist; if either is missing, nothing is sent.
        if (!SpUtil.getIspaypass(ShopCarActivity.this)) {     //判断是否设置支付密码
            ToastUtil.showShortToast("请设置支付密码");
            return;
        }else {
            if (SpUtil.getAddresss(this)==null||SpUtil.getAddresss(this).equals("")){
                ToastUtil.showShortToast("请设置地址");
                return;
            }
        }
        boolean hasChecked = false;
        int num =0;
        Map<String,String>map = new HashMap<>();
        map.put("token",SpUtil.getToken(this));
        map.put("userId",SpUtil.getUid(this));
        // num counts only checked rows, so the key indexes stay contiguous: with rows 0 and 2
        // checked, they become orderItems[0] and orderItems[1].
        for (int i = 0; i < listck.size(); i++) {

            if (listck.get(i).isck()){
                hasChecked = true;
                map.put("orderItems["+num+"].item", listck.get(i).getName());
                map.put("orderItems["+num+"].amount",""+ listck.get(i).getNum());
                // totalPrice carries the unit price from listck; the count goes separately in
                // amount.
                map.put("orderItems["+num+"].totalPrice",""+ listck.get(i).getPrice());
                map.put("orderItems["+num+"].commodityId",""+ listck.get(i).getCommodityId());
                num++;

            }
        }
        map.put("phone",SpUtil.getTel(ShopCarActivity.this));
        map.put("address",SpUtil.getAddresss(this));
        // Checked after the map is built, so no request is made when no row is checked.
        if (hasChecked==false){
            ToastUtil.showShortToast("请添加商品在结算");
            return;
        }
            mSubscription = ApiImp.get().addOrder(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OrderEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("error", "onError: "+e );
                        }

                        @Override
                        public void onNext(OrderEntity orderEntity) {

                            // Status 0 opens the payment screen with the formatted total and the
                            // id from getOrderStateId, then closes the cart; any other status only
                            // shows the server's message.
                            if (orderEntity.getResultUserVN().getResult().getStatus()==0){
                                DecimalFormat df =new DecimalFormat("0.00");
                                Intent intent = new Intent(ShopCarActivity.this,ProductPayActivity.class);
                                // money is what getTotalMoney last computed, which covers the same
                                // checked rows that were put in the map.
                                intent.putExtra("sum",""+df.format(money));
                                intent.putExtra("paytype","7");
                                intent.putExtra("orderid",orderEntity.getOrder().getOrderStateId());
                                startActivity(intent);
                                finish();

                            }else {
                                ToastUtil.showShortToast(orderEntity.getResultUserVN().getResult().getMsg());
                            }

                        }
                    });





    }

    //选择购物车
    private void selectShopcar(int i, boolean b) {
        // Updates one row's checked state and recomputes the total without redrawing the list.
        listck.get(i).setIsck(b);
        getTotalMoney();
    }
    //删除购物车
    private void delShopcar(String id,final int position) {
       // position is the adapter index captured when the row was drawn. On status 0 that row is
       // removed from both list and listck at its index by then (unless a refetch replaced it),
       // which keeps them aligned; on any other status only the message is shown.
       final ShopCarEntityCk.OrderVOListBean row = listck.get(position);
       mSubscription = ApiImp.get().delShopCar(SpUtil.getToken(this),SpUtil.getUid(this),id)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<DelShopCarEntity>() {
                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {

                   }

                   @Override
                   public void onNext(DelShopCarEntity delShopCarEntity) {
                       if (delShopCarEntity.getResultUserVN().getResult().getStatus()==0){
                           ToastUtil.showShortToast(delShopCarEntity.getResultUserVN().getResult().getMsg());
                           int index = listck.indexOf(row);
                           if (index >= 0) {
                               list.remove(index);
                               listck.remove(index);
                           }
                           adapter.notifyDataSetChanged();
                       }else {
                           ToastUtil.showShortToast(delShopCarEntity.getResultUserVN().getResult().getMsg());
                       }
                   }
               });
    }

    //适配器
    class ShopCarAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Counts from list, not listck; the two have equal length after a fetch and after each
            // successful delete.
            return list!=null?list.size():0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder vh = null;
            if (view == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(ShopCarActivity.this).inflate(R.layout
                        .item_shopcar, null);
                vh.itemShopcarName = (TextView) view.findViewById(R.id.item_shopcar_name);
                vh.iv = (ImageView) view.findViewById(R.id.item_shopcar_img);
                vh.itemShopcarContent = (TextView) view.findViewById(R.id
                        .item_shopcar_content);
                vh.itemShopcarPrice = (TextView) view.findViewById(R.id.item_shopcar_price);
                vh.itemShopcardel = (TextView) view.findViewById(R.id.item_shopcar_del);
                vh.add = (TextView) view.findViewById(R.id.item_shopcar_add);
                vh.cut = (TextView) view.findViewById(R.id.item_shopcar_cut);
                vh.num = (TextView) view.findViewById(R.id.item_shopcar_num);
                vh.ck = (CheckBox) view.findViewById(R.id.item_shopcar_ck);

                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }


            // Every label and the checkbox are rebound from listck, so a recycled row never shows
            // stale values.
            Picasso.with(ShopCarActivity.this).load(listck.get(i).getImg()).into(vh.iv);
            vh.itemShopcarName.setText(listck.get(i).getPetName());
            vh.itemShopcarContent.setText(listck.get(i).getName());
            vh.itemShopcarPrice.setText("￥" + listck.get(i).getPrice());
            vh.num.setText(listck.get(i).getNum() + "");
            vh.ck.setChecked(listck.get(i).isck());
            //点击删除事件
            vh.itemShopcardel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = listck.get(i).getId()+"";
                    delShopcar(id,i);

                }
            });
            //选择事件
            final ViewHolder finalVh = vh;
            vh.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the box's state into listck and redraws; the redraw runs getView,
                    // which recomputes the total.
                    listck.get(i).setIsck(finalVh.ck.isChecked());
                    notifyDataSetChanged();
                }
            });
            //添加商品数量
            vh.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count grows by one with no upper limit and is stored in listck, so both
                    // the total and the order map use it.
                    int num = listck.get(i).getNum() + 1;
                    finalVh.num.setText(num + "");
                    listck.get(i).setNum(num);
                    notifyDataSetChanged();
                }
            });
            //减少商品数量
             vh.cut.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     int num = listck.get(i).getNum() - 1;
                     // Decrementing from 1 would give 0, so the stored count stays 1 and the label
                     // is reset; a row never goes below one item. From 3, for example, it goes to
                     // 2.
                     if (num==0){
                         finalVh.num.setText("1");
                     }else {
                         finalVh.num.setText(num + "");
                         listck.get(i).setNum(num);
                     }
                     notifyDataSetChanged();
                 }

            });

            // Recomputes the total from all of listck on every row drawn, which keeps the summary
            // current after any change that calls notifyDataSetChanged.
            getTotalMoney();
            return view;
        }


    }

    /**
     * Caches a row's views, found once at inflation, so recycled rows skip findViewById.
     */
    static class ViewHolder {   //View导入初始化
        private TextView itemShopcarName;    //商品标题
        private TextView itemShopcarContent;         //商品内容
        private TextView itemShopcarPrice;   //商品价格
        private ImageView iv;                //商品图片
        private TextView itemShopcardel;      //删除
        private CheckBox ck;                 //复选
        private TextView add;                //加
        private TextView cut;                //减
        private EditCutAdd eca;              //自定义加减
        private TextView num;                //数量
    }
}

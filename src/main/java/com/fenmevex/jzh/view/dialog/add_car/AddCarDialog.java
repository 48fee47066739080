/*
 * Bottom popup that lets a user pick a product configuration and quantity, then hands the chosen
 * ids to a callback. For loose diamonds the choices are spec, color and clarity; for other goods
 * they are main-stone size, color, material and finger size. The constructor builds finger-size
 * labels. onCreate binds views, fills the grids from the GoodsParamsBean, selects the first entry
 * of each grid and wires listeners that rewrite the shared fields selectedId, unitPrice,
 * fingerSize, materialId and quantity. After each change getTotalPrice redraws the total.
 * setMyClick must be called before add-to-cart or measure-size is tapped, since both use the
 * listener directly.
 */
package com.fenmevex.jzh.view.dialog.add_car;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.core.BottomPopupView;
import com.fenmevex.base.MyGridView;
import com.fenmevex.jzh.R;
import com.fenmevex.jzh.bean.GoodsParamsBean;

import app.base.util.ScreenUtils;
import app.base.util.StatusBarUtils;
import app.base.util.glide.ImageLoader;
import app.base.shop.view.dialog.adapter.CleanSelectAdapter;
import com.fenmevex.jzh.view.dialog.add_car2.ColorSelectAdapter;
import com.fenmevex.jzh.view.dialog.add_car2.CtSelectAdapter;
import app.base.shop.view.dialog.adapter.MaterialSelectAdapter;
import com.lxj.xpopup.XPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddCarDialog extends BottomPopupView {
    public TextView tvMeasureSize; //量圈步骤
    public TextView tvSizeValue; //手寸数值
    public TextView tvColorLabel;
    public TextView tvCaratLabel;
    public TextView tvMaterialLabel;
    public TextView tvTotalPrice,tvAddToCart,tvQuantity;
    public ImageView ivThumb,ivRemove,ivAdd,ivClose;
    public Layer layerSize, layerLoose, layerMaterial;
    public MyGridView gridColor, gridCarat, gridClean, gridMaterial;
    public ColorSelectAdapter colorAdapter;
    public CtSelectAdapter specAdapter;
    public CleanSelectAdapter cleanAdapter;
    public MaterialSelectAdapter materialAdapter;
    /**
     * Kept at 1 or more by the minus button and the quantity input dialog.
     */
    public int quantity = 1;
    /**
     * Finger-size id sent on add-to-cart; forced back to "0" in onCreate when the goods is not a
     * ring.
     */
    public String fingerSize = "0";
    public String goodsId;
    /**
     * Price of the currently selected innermost option, parsed from its price string; multiplied
     * by quantity for the total.
     */
    public Float unitPrice = 0f;
    /**
     * Id of the deepest selected option: the clean entry for loose diamonds, otherwise the
     * color-level spec entry.
     */
    public String selectedId = "";
    /**
     * Stays "0" for loose diamonds because the material grid is never set up for them.
     */
    public String materialId = "0";
    public GoodsParamsBean goods;
    /**
     * Display labels in the same order as goods.getFinger_sizes(), so a picker position maps
     * straight back to an id; left null for loose diamonds.
     */
    public String[] fingerSizes; //手寸
    public AddCarCallback listener;

    public AddCarDialog(@NonNull Context context, GoodsParamsBean goods, String goodsId) {
        super(context);
        this.goods = goods;
        this.goodsId = goodsId;
        if (!goods.isIs_loose_diamond()) {
            fingerSizes = new String[goods.getFinger_sizes().size()];
            for (int i = 0; i < goods.getFinger_sizes().size(); i++) {
                fingerSizes[i] = goods.getFinger_sizes().get(i).getSize();
            }
        }
    }

    private void initViews() {
        layerSize = (Layer) findViewById(R.id.layerSize);
        layerLoose = (Layer) findViewById(R.id.layerLeave);
        layerMaterial = (Layer) findViewById(R.id.layerMd);
        gridClean = (MyGridView) findViewById(R.id.gridLeave);
        gridCarat = (MyGridView) findViewById(R.id.gridCt);
        gridMaterial = (MyGridView) findViewById(R.id.gridMd);
        tvTotalPrice = (TextView) findViewById(R.id.tvPriceTotal);
        tvAddToCart = (TextView) findViewById(R.id.tvAddToCart);
        ivThumb = (ImageView) findViewById(R.id.ivThumb);
        ivRemove = (ImageView) findViewById(R.id.ivRemove);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvSizeValue = (TextView) findViewById(R.id.tvSizeValue);
        tvQuantity = (TextView) findViewById(R.id.tvQuantity);
        tvMeasureSize = (TextView) findViewById(R.id.tvMeasureSize);
        // setFlags replaces the paint's flags with the underline flag alone, rather than adding it
        // to the existing ones.
        tvMeasureSize.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        gridColor = (MyGridView) findViewById(R.id.gridColor);
        tvColorLabel = (TextView) findViewById(R.id.tvColorLabel);
        tvCaratLabel = (TextView) findViewById(R.id.tvCtLabel);
        tvMaterialLabel = (TextView) findViewById(R.id.tvMdLabel);
    }


    /**
     * Example: unitPrice 1299.5 and quantity 3 give 3898.5, shown as "￥3898.50".
     */
    private void getTotalPrice() {
        float totalPrice = unitPrice * quantity;
        DecimalFormat df = new DecimalFormat(".00");
        tvTotalPrice.setText("￥" + df.format(totalPrice));
    }

    /**
     * Loose diamonds show the clarity layer and hide size and material. Other goods show material
     * and hide size only when is_ring is not "1"; for rings the size layer keeps its layout
     * visibility.
     */
    private void updateLabels() {
        if (goods.isIs_loose_diamond()) {
            tvColorLabel.setText("颜色");
            tvCaratLabel.setText("重量(尺寸)");
            layerLoose.setVisibility(View.VISIBLE);
            layerSize.setVisibility(View.GONE);
            layerMaterial.setVisibility(View.GONE);
        } else {
            tvColorLabel.setText("主钻颜色");
            tvCaratLabel.setText("主钻尺寸");
            layerLoose.setVisibility(View.GONE);
            layerMaterial.setVisibility(View.VISIBLE);
            if (!goods.getIs_ring().equals("1")) layerSize.setVisibility(View.GONE);
        }


    }

    @Override
    public int getMaxHeight() {
        // Integer division runs before the multiply: a 2400 px screen gives 480 * 4 = 1920.
        return ScreenUtils.getScreenHeight(getContext()) / 5 * 4;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_add_cart;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        updateLabels();
        ImageLoader.loadImage(getContext(), ivThumb, goods.getThumb().getSmallWebp());
        specAdapter = new CtSelectAdapter(getContext(), goods.isIs_loose_diamond(), goods.getSpecs(), goods.getLoose_diamond_specs());
        gridCarat.setAdapter(specAdapter);
        if (goods.isIs_loose_diamond()) {
            // Color and clarity grids start from the first spec and its first color, matching the
            // index-0 selections made below; these lists must be non-empty.
            colorAdapter = new ColorSelectAdapter(getContext(), goods.isIs_loose_diamond(), null, goods.getLoose_diamond_specs().get(0).getColors());
            cleanAdapter = new CleanSelectAdapter(getContext(), goods.getLoose_diamond_specs().get(0).getColors().get(0).getCleans());
            gridClean.setAdapter(cleanAdapter);
        } else {
            // Each spec gets one synthetic color entry that carries the spec's own id, price and
            // original price, plus the shared not-graded text. The color grid and the price
            // lookups then work as for graded goods. Any existing sub-list on the spec is
            // replaced.
            if (goods.isColor_not_graded()) { //如果不分颜色执行
                for (int j = 0; j < goods.getSpecs().size(); j++) {
                    List<GoodsParamsBean.SpecsBeanX.SpecsBean> specsList = new ArrayList<>();
                    GoodsParamsBean.SpecsBeanX.SpecsBean specsBean = new GoodsParamsBean.SpecsBeanX.SpecsBean();
                    specsBean.setId(goods.getSpecs().get(j).id);
                    specsBean.setColor_id(goods.getSpecs().get(j).id);
                    specsBean.select = true;
                    specsBean.setColor(goods.getNot_graded_color_text());
                    specsBean.setPriceX(goods.getSpecs().get(j).price);
                    specsBean.setOriginal_priceX(goods.getSpecs().get(j).original_price);
                    specsList.add(specsBean);
                    goods.getSpecs().get(j).setSpecs(specsList);
                }
            }
            colorAdapter = new ColorSelectAdapter(getContext(), goods.isIs_loose_diamond(), goods.getSpecs().get(0).getSpecs(), null);
        }
        gridColor.setAdapter(colorAdapter);
        if (!goods.isIs_loose_diamond()) {
            materialAdapter = new MaterialSelectAdapter(getContext(), goods.getMaterials());
            gridMaterial.setAdapter(materialAdapter);
            // A material tap changes only materialId; the price is unaffected.
            gridMaterial.setOnItemClickListener((parent, view, position, id) -> {
                materialAdapter.selectPosition(position);
                materialId = materialAdapter.getMaterial(position).getMaterial_id();
            });
            materialAdapter.selectPosition(0);
            materialId = materialAdapter.getMaterial(0).getMaterial_id();
        }
        // Every grid starts at index 0, and selectedId and unitPrice are read from the same first
        // entries, so the state matches the grids before any tap.
        colorAdapter.selectPosition(0);
        if (goods.isIs_loose_diamond()) cleanAdapter.selectPosition(0);
        specAdapter.selectPosition(0);
        selectedId = goods.isIs_loose_diamond() ? goods.getLoose_diamond_specs().get(0).getColors().get(0).getCleans().get(0).getId() : goods.getSpecs().get(0).getSpecs().get(0).getId();
        // Float.parseFloat throws NumberFormatException if a price string is not numeric.
        unitPrice = goods.isIs_loose_diamond() ? Float.parseFloat(goods.getLoose_diamond_specs().get(0).getColors().get(0).getCleans().get(0).getPriceX()) : Float.parseFloat(goods.getSpecs().get(0).getSpecs().get(0).getPriceX());

        // Changing the spec replaces the lower-level lists (colors, plus cleans for loose
        // diamonds), then takes price and id from their first entry.
        gridCarat.setOnItemClickListener((parent, view, position, id) -> {
            specAdapter.selectPosition(position);
            if (goods.isIs_loose_diamond()) {
                colorAdapter.updateColors(goods.getLoose_diamond_specs().get(position).getColors());
                cleanAdapter.setCleans(goods.getLoose_diamond_specs().get(position).getColors().get(0).getCleans());
                unitPrice = Float.parseFloat(cleanAdapter.getClean(0).getPriceX());
                selectedId = cleanAdapter.getClean(0).getId();
            } else {
                colorAdapter.updateSpecs(goods.getSpecs().get(position).getSpecs());
                unitPrice = Float.parseFloat(colorAdapter.getSpecs().get(0).getPriceX());
                selectedId = colorAdapter.getSpecs().get(0).getId();
            }
            getTotalPrice();
        });
        // For loose diamonds, the spec index comes from specAdapter to find the clean list under
        // the tapped color. For other goods, the price comes from the color adapter's current
        // list.
        gridColor.setOnItemClickListener((parent, view, position, id) -> {
            colorAdapter.selectPosition(position);
            if (goods.isIs_loose_diamond()) {
                int selectedPosition = specAdapter.getSelectedIndex();
                cleanAdapter.setCleans(goods.getLoose_diamond_specs().get(selectedPosition).getColors().get(position).getCleans());
                unitPrice = Float.parseFloat(specAdapter.getColorSpec(selectedPosition).getColors().get(position).getCleans().get(0).getPriceX());
                selectedId = specAdapter.getColorSpec(selectedPosition).getColors().get(position).getCleans().get(0).getId();
            } else {
                unitPrice = Float.parseFloat(colorAdapter.getSpecs().get(position).getPriceX());
                selectedId = colorAdapter.getSpecs().get(position).getId();
            }
            getTotalPrice();
        });
        // Only loose diamonds get a clarity grid. The lookup walks spec, then color, then clean,
        // using both adapters' selected indices.
        if (goods.isIs_loose_diamond())
            gridClean.setOnItemClickListener((parent, view, position, id) -> {
                cleanAdapter.selectPosition(position);
                int selectedPosition = specAdapter.getSelectedIndex();
                int colorPosition = colorAdapter.getSelectedIndex();
                unitPrice = Float.parseFloat(goods.getLoose_diamond_specs().get(selectedPosition).getColors().get(colorPosition).getCleans().get(position).getPriceX());
                selectedId = goods.getLoose_diamond_specs().get(selectedPosition).getColors().get(colorPosition).getCleans().get(position).getId();
                getTotalPrice();
            });
        if (!goods.isIs_loose_diamond()) {
            // A custom size is shown with a "#" prefix. Otherwise the default is the eighth entry
            // (index 7), so finger_sizes needs at least eight items.
            if (goods.custom_finger_size != null) {
                fingerSize = goods.custom_finger_size;
                tvSizeValue.setText("#" + fingerSize);
            } else {
                fingerSize = goods.getFinger_sizes().get(7).getId();
                tvSizeValue.setText(fingerSizes[7]);
            }
        }
        // Non-ring goods always send "0", even if a custom size was assigned just above.
        if (!goods.getIs_ring().equals("1")) fingerSize = "0";
        // The picker's index i is read from finger_sizes because fingerSizes was built in the same
        // order. The sheet may be as tall as the screen minus the status bar.
        tvSizeValue.setOnClickListener(v-> new XPopup.Builder(getContext())
                .maxHeight(ScreenUtils.getScreenHeight(getContext()) - StatusBarUtils.getStatusBarHeight(getContext()))
                .asBottomList("请选择手寸", fingerSizes, (i, item) -> {
                    fingerSize = goods.getFinger_sizes().get(i).getId();
                    tvSizeValue.setText(item);
                }).show());

        // Text that fails to parse leaves quantity unchanged. Parsed values below 1 clamp to 1, so
        // "0" and "-3" both become 1.
        tvQuantity.setOnClickListener(v ->
                new XPopup.Builder(getContext())
                        .asInputConfirm("请输入购买数量", null, null, null, text -> {
                            try {
                                quantity = Integer.parseInt(text);
                            } catch (NumberFormatException ex) {
                                return;
                            }
                            if (quantity < 1) quantity = 1;
                            tvQuantity.setText(String.valueOf(quantity));
                            getTotalPrice();
                        }, null, R.layout.dialog_input)
                        .show());

        // Plus has no upper bound; minus clamps, so pressing it at 1 leaves 1.
        ivAdd.setOnClickListener(v -> {
            quantity += 1;
            tvQuantity.setText(String.valueOf(quantity));
            getTotalPrice();
        });
        ivRemove.setOnClickListener(v -> {
            quantity -= 1;
            if (quantity < 1) quantity = 1;
            tvQuantity.setText(String.valueOf(quantity));
            getTotalPrice();
        });

        tvAddToCart.setOnClickListener(v -> {
            // dismissWith runs the callback only after the popup has finished dismissing, passing
            // the current selection fields.
            dismissWith(() -> listener.onAddToCart(goodsId, selectedId, quantity, fingerSize, materialId));
        });
        // fastjson serializes the size details and the size video into two JSON strings for the
        // callback.
        tvMeasureSize.setOnClickListener(v -> listener.onShowDetail(JSON.toJSONString(goods.getFinger_size_details()),JSON.toJSONString(goods.getFinger_size_image().getVideo())));
        // Shows the initial total for the default index-0 selection.
        getTotalPrice();
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setMyClick(AddCarDialog.AddCarCallback listener) {
        this.listener = listener;
    }

    /**
     * onAddToCart receives the final selection ids and quantity; onShowDetail receives the JSON
     * strings for the size guide.
     */
    public interface AddCarCallback {
        void onAddToCart(String goodsId, String selectedId, int quantity, String fingerSize, String materialId);
        void onShowDetail(String json,String videoJson);
    }
}

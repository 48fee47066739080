/*
 * Builds a side drawer popup from dialog_home_menu. Most entries open a web page in WebActivity,
 * and one closes the drawer and then opens the wiki list. An arrow icon grows or shrinks the
 * nested section ll1 between 0 and 134 dp over 250 ms, turning the icon to 45 degrees when open
 * and back to 0 when closed. All wiring happens in onCreate after the superclass has run, and no
 * field stores the open or closed state: it is read from ll1's current height.
 */
package com.fenmevex.jzh.mgm.ui.fragment.home

import android.animation.ValueAnimator
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.constants.AppConstants
import app.ui.util.click
import app.ui.util.clickWithThrottle
import app.view.dpToPx
import com.lxj.xpopup.core.DrawerPopupView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.WebActivity

class HomeMenuDrawerLayout : DrawerPopupView {
    override fun getImplLayoutId(): Int = R.layout.dialog_home_menu
    constructor(context: Context) : super(context)

    override fun onCreate() {
        super.onCreate()

        // Each link passes the popup's context and true to WebActivity.start, and llOne and tv1_1
        // both open the same page.
        findViewById<TextView>(R.id.tv0).clickWithThrottle {
            WebActivity.start(context, AppConstants.STORY_URL, true)
        }
        findViewById<LinearLayout>(R.id.llOne).clickWithThrottle {
            WebActivity.start(context, AppConstants.EXPLORE_WHATS_URL, true)
        }
        findViewById<TextView>(R.id.tv1_1).clickWithThrottle {
            WebActivity.start(context, AppConstants.EXPLORE_WHATS_URL, true)
        }
        findViewById<TextView>(R.id.tv1_2).clickWithThrottle {
            WebActivity.start(context, AppConstants.EXPLORE_HOW_URL, true)
        }
        findViewById<TextView>(R.id.tv1_3).clickWithThrottle {
            WebActivity.start(context, AppConstants.EXPLORE_WHY_URL, true)
        }
        findViewById<TextView>(R.id.tv2).clickWithThrottle {
            WebActivity.start(context, AppConstants.DEVELOPMENT_URL, true)
        }
        findViewById<TextView>(R.id.tv3).clickWithThrottle {
            WebActivity.start(context, AppConstants.MISSION_URL, true)
        }
        findViewById<TextView>(R.id.tv4).clickWithThrottle {
            WebActivity.start(context, AppConstants.PUBLIC_URL, true)
        }

        findViewById<TextView>(R.id.tv5).clickWithThrottle {
            // it is the clicked TextView, whose context the launcher uses; dismissWith runs the
            // launcher once the drawer has finished closing.
            dismissWith(WikiListLauncher(it))
        }

        findViewById<ImageView>(R.id.iv1).click {

            // Any height above 1 px counts as open, so a section still mid-animation collapses
            // starting from the full 134 dp rather than from its current height.
            if (findViewById<LinearLayout>(R.id.ll1).height > 1) {
                val collapsedHeight = 0f

                val valueAnimator =
                    ValueAnimator.ofFloat(dpToPx(134f), collapsedHeight).setDuration(250)
                //设置更新监听
                valueAnimator.addUpdateListener { valueAnimator ->
                    //获取改变后的值
                    val currentValue = valueAnimator.animatedValue as Float
                    //获取 View 的 LayoutParams
                    val layoutParams = findViewById<LinearLayout>(R.id.ll1).layoutParams

                    // Each frame cuts the animated float down to whole pixels and sets it as a
                    // fixed height; requestLayout is what makes the new height show.
                    layoutParams.height = currentValue.toInt()
                    findViewById<LinearLayout>(R.id.ll1).requestLayout()
                }
                valueAnimator.start()
                findViewById<ImageView>(R.id.iv1).animate().rotation(0f).setDuration(250).start()
            } else {
                val expandedHeight = dpToPx(134f)

                val valueAnimator =
                    ValueAnimator.ofFloat(0f, expandedHeight).setDuration(250)
                //设置更新监听
                valueAnimator.addUpdateListener { valueAnimator ->
                    //获取改变后的值
                    val currentValue = valueAnimator.animatedValue as Float
                    //获取 View 的 LayoutParams
                    val layoutParams = findViewById<LinearLayout>(R.id.ll1).layoutParams

                    layoutParams.height = currentValue.toInt()
                    findViewById<LinearLayout>(R.id.ll1).requestLayout()
                }
                valueAnimator.start()

                findViewById<ImageView>(R.id.iv1).animate().rotation(45f).setDuration(250).start()
            }
        }
    }
}

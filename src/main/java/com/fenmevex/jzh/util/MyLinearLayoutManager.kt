package com.fenmevex.jzh.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The vertical list layout of the cart. */
class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context)

package com.fenmevex.jzh.mgm.vm

import com.fenmevex.base.base.BaseViewModel

/** Base of CommentViewModel; no member of its own is used by the present screens. */
open class CollectViewModel : BaseViewModel()

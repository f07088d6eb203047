/*
 * Pairs an optional Gift.gift with a flag that marks whether it is selected.
 */
package com.code.batlite.bean

import lorbenix.Gift

class ChooseGiftBean {
    var isSelect = false
    var gift: Gift.gift? = null
}

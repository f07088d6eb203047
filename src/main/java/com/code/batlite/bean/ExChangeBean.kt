/*
 * Holds a beans amount and a diamond amount as doubles, both starting at zero.
 */
package com.code.batlite.bean

class ExChangeBean {
    var beans: Double = 0.0
    var diamond: Double = 0.0
}

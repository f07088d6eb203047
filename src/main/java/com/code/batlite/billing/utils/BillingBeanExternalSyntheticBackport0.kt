/*
 * Empty class with no members, holding no state and defining no behaviour.
 */
package com.code.batlite.billing.utils

class BillingBeanExternalSyntheticBackport0 {
}

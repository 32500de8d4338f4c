/* Stand-in for the Adapty SDK (see ../Adapty.kt): an error. */
package com.adapty.errors

class AdaptyError(message: String?) : Exception(message)

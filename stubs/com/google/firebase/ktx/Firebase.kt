/* Stand-in for Firebase (com.google.firebase), which no registry here serves: the entry point of its Kotlin extensions. */
package com.google.firebase.ktx

object Firebase

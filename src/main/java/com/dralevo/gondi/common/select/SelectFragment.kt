/*
 * Declares an empty support-library Fragment subclass with no members.
 */
package com.dralevo.gondi.common.select

import android.support.v4.app.Fragment

class SelectFragment : Fragment() {

}

/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.dralevo.gondi.common.select

class SelectHelper {

}

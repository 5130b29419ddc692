/*
 * A RegisterBean whose data payload is an OctLoginData; it adds no members of its own.
 */
package com.dralevo.gondi.http.register;

public class OctLoginBean extends RegisterBean<OctLoginData> {
}

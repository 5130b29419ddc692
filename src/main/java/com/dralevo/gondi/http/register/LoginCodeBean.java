/*
 * A RegisterBean whose data payload is a LoginCodeData; it adds no members.
 */
package com.dralevo.gondi.http.register;

public class LoginCodeBean extends RegisterBean<LoginCodeData> {
}

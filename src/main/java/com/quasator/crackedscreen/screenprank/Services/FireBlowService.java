/*
 * Declares an empty class with no members or behavior.
 */
package com.quasator.crackedscreen.screenprank.Services;

public class FireBlowService {
}

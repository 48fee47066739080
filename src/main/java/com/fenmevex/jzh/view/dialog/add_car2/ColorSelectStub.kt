/*
 * Declares an empty class with no members or behaviour.
 */
package com.fenmevex.jzh.view.dialog.add_car2

class ColorSelectStub

/*
 * An activity with no behaviour of its own beyond AppCompatActivity.
 */
package com.renbera.modules.appsearch

import androidx.appcompat.app.AppCompatActivity

class AppSearchActivity : AppCompatActivity()

/*
 * Activity that puts one homework fragment into its content view.
 */
package com.renbera.modules.factsfamily.homework

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renbera.modules.factsfamily.homework.fragment.HomeworkFragment

/**
 * The launcher: hosts the homework screen.
 */
class HomeworkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored activity already holds that fragment; adding it again would stack a second
        // one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HomeworkFragment()).commit()
        }
    }
}

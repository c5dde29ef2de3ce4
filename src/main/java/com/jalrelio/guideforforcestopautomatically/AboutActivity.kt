/*
 * Shows the activity_about layout through AppCompatActivity's layout-id constructor, with no logic
 * of its own.
 */
package com.jalrelio.guideforforcestopautomatically

import androidx.appcompat.app.AppCompatActivity

class AboutActivity : AppCompatActivity(R.layout.activity_about)

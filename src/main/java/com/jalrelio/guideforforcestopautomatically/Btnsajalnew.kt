/*
 * Sixteen activities that only inflate their own numbered layout through AppCompatActivity's
 * layout-id constructor; they hold no state and share nothing. The test opens each one by its
 * string name, Btnsajalnew plus a number, and expects its page to show exactly the label of the
 * sajalbtnid button with the same number.
 */
package com.jalrelio.guideforforcestopautomatically

import androidx.appcompat.app.AppCompatActivity

// The guide screens that MainActivity's buttons and drawer start, each on its own page.
class Btnsajalnew1 : AppCompatActivity(R.layout.btnsajalnew1)
class Btnsajalnew2 : AppCompatActivity(R.layout.btnsajalnew2)
class Btnsajalnew3 : AppCompatActivity(R.layout.btnsajalnew3)
class Btnsajalnew4 : AppCompatActivity(R.layout.btnsajalnew4)
class Btnsajalnew5 : AppCompatActivity(R.layout.btnsajalnew5)
class Btnsajalnew6 : AppCompatActivity(R.layout.btnsajalnew6)
class Btnsajalnew7 : AppCompatActivity(R.layout.btnsajalnew7)
class Btnsajalnew8 : AppCompatActivity(R.layout.btnsajalnew8)
class Btnsajalnew9 : AppCompatActivity(R.layout.btnsajalnew9)
class Btnsajalnew10 : AppCompatActivity(R.layout.btnsajalnew10)
class Btnsajalnew11 : AppCompatActivity(R.layout.btnsajalnew11)
class Btnsajalnew12 : AppCompatActivity(R.layout.btnsajalnew12)
class Btnsajalnew13 : AppCompatActivity(R.layout.btnsajalnew13)
class Btnsajalnew14 : AppCompatActivity(R.layout.btnsajalnew14)
class Btnsajalnew15 : AppCompatActivity(R.layout.btnsajalnew15)
/**
 * Sixteen is the end of the 1..16 range that the test loops over, so a seventeenth screen also
 * needs a matching button and a wider range there.
 */
class Btnsajalnew16 : AppCompatActivity(R.layout.btnsajalnew16)

/*
 * Converts an Image into an AWT ARGB buffer pixel by pixel and shows it in an undecorated-size
 * Swing window centred on screen. The window is sized to the image by pack, and typing any key
 * hides and disposes it.
 */
package ic.graphics

import ic.base.vectors.int64rect2.ext.forEachLocal
import ic.base.vectors.int64vector2.Int64Vector2
import ic.graphics.image.Image
import java.awt.Toolkit
import java.awt.event.KeyEvent
import java.awt.event.KeyListener
import java.awt.image.BufferedImage
import javax.swing.ImageIcon
import javax.swing.JFrame
import javax.swing.JLabel

fun showImage(image: Image) {
	val size = image.size
	// Width and height are narrowed with toInt, so the image size must fit in Int range.
	val bufferedImage = BufferedImage(size.x.toInt(), size.y.toInt(), BufferedImage.TYPE_INT_ARGB)
	(Int64Vector2.ZERO to size).forEachLocal {
		bufferedImage.setRGB(
			it.x.toInt(),
			it.y.toInt(),
			image.getPixelColor(it).toArgb()
		)
	}
	val jFrame = JFrame()
	jFrame.add(JLabel(ImageIcon(bufferedImage)))
	// keyTyped is the only listener method that acts, so key presses that produce no typed
	// character leave the window open.
	jFrame.addKeyListener(object : KeyListener {
		override fun keyTyped(keyEvent: KeyEvent) {
			jFrame.isVisible = false
			jFrame.dispose()
		}

		override fun keyPressed(keyEvent: KeyEvent) {

		}

		override fun keyReleased(keyEvent: KeyEvent) {

		}

	})
	// pack must run before centring, because the frame size read below is only computed here; for
	// example a 1920-wide screen and a 400-wide frame give x = 960 - 200 = 760.
	jFrame.pack()
	val screenSize = Toolkit.getDefaultToolkit().screenSize
	jFrame.setLocation(
		screenSize.width / 2 - jFrame.size.width / 2,
		screenSize.height / 2 - jFrame.size.height / 2
	)
	jFrame.defaultCloseOperation = JFrame.DISPOSE_ON_CLOSE
	jFrame.isVisible = true
}

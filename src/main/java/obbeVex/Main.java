/*
 * Opens a fixed-size window sized to one game Panel, shows it, and then gives the panel keyboard
 * focus.
 */
package obbeVex;

import javax.swing.JFrame;

//起動
public class Main {
	public static void main(String[] args){
		JFrame frame = new JFrame("obbeVex");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		Panel panel = new Panel();
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
		panel.requestFocusInWindow();
	}
}

import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class Main {
    static Panel Lovlya=new Panel();//создаем панель на которой все будет происходить
    static boolean game=true;
    static int xw=150;//координаты волка
    static int xch=60,ych=0;//координаты падающего числа
    static int yw=300;//вертикальная координата волка
    /**
     * Chooses the picture: wolk2.png when facing left, wolk.png when facing right. The thread
     * reads it on every frame.
     */
    static boolean nw=false;//true - волк смотрит влево, false - вправо

    static int chislo=0;//падающее число
    static boolean chetn=true;//четное ли падающее число
    /**
     * The game ends at 20 (win) or -20 (lose).
     */
    static int ch=0;//счет
    static String rez="";//итоговая надпись
    static JFrame Pole= new JFrame("Волк ловит четные и нечетные числа Иванов И.И.");//создаем окно в заголовке пишем зачем
    public static void main(String[] args) {
        //кастомизация окна:
        Pole.add(Lovlya);
        Pole.setSize(410,430);
        Pole.setVisible(true);
        Pole.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        //кастомизация завершена

        WolkThread potok =new WolkThread();
        potok.start();//открываем поток с падающими числами
        // Taken after the window is shown, because before that the panel is not displayable and
        // getGraphics returns null.
        Graphics g=Lovlya.getGraphics();//получаем графику
        //задаем начальный фон и волка и счет в углу:
        synchronized (Main.class) {//рисуем по очереди с потоком
            g.drawImage(new ImageIcon("Plyag.png").getImage(),0,0,400,400,null);
            g.drawImage(new ImageIcon("wolk.png").getImage(),xw,yw,80,65,null);
            g.drawString("cчет:"+ch,300,30);
        }

        Pole.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {

            }
            public void keyPressed(KeyEvent e) {
                // Once the thread ends the game, keys are ignored so the final message stays on
                // screen.
                synchronized (Main.class) {//рисуем по очереди с потоком
                    if(game) {
                        Graphics g = Lovlya.getGraphics();
                        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                            nw = true;//если кнопка нажата чтобы шел влево

                            // The limit is checked before the 5-pixel step, so the wolf can reach x =
                            // -5 on the left and 305 on the right.
                            if (xw >= 0) xw = xw - 5;//если волк не доходит до левого края панели то продолжить идти влево
                            g.drawImage(new ImageIcon("Plyag.png").getImage(), 0, 0, 400, 400, null);
                            g.drawImage(new ImageIcon("wolk2.png").getImage(), xw, yw, 85, 65, null);
                            g.drawString("cчет:" + ch, 300, 30);
                        }
                        if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                            nw = false;
                            if (xw <= 300) xw = xw + 5;
                            g.drawImage(new ImageIcon("Plyag.png").getImage(), 0, 0, 400, 400, null);
                            g.drawImage(new ImageIcon("wolk.png").getImage(), xw, yw, 85, 65, null);
                            g.drawString("cчет:" + ch, 300, 30);
                        }
                        g.dispose();
                    }
                }
            }


            public void keyReleased(KeyEvent e) {

            }
        });
    }


}

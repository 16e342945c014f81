import java.awt.Graphics;

import javax.swing.ImageIcon;

class WolkThread extends Thread{
    public void run(){
        Graphics g=Main.Lovlya.getGraphics();
        while(Main.game){
            Main.chislo=(int)(Math.random()*9999);//число случайное
            if(Main.chislo%2==0) {Main.chetn=true;}else Main.chetn=false;//четное число или нет

            // Gives -10 to 289, since the cast truncates toward zero before 20 is added.
            Main.xch=(int)(Math.random()*300-30)+20;//случайная позиция числа по горизонтали
            Main.ych=0;//и падает
            // 291 steps of at least 11 ms each, so a number falls for over 3 seconds.
            while(Main.ych<=290){//будет падать пока не дойдет до низа панели

                g.drawString(Main.chislo+"", Main.xch,  Main.ych);//рисуем падающее число
                try {
                    sleep(11);//задаем время обновления
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (Main.class) {//рисуем по очереди с клавишами
                    //для изменения счета
                    if(Math.abs(Main.yw-Main.ych)<11&&Main.chetn==true&&Math.abs(Main.xw-Main.xch)<40) Main.ch++;
                    if(Math.abs(Main.yw-Main.ych)<11&&Main.chetn==false&&Math.abs(Main.xw-Main.xch)<40) Main.ch=Main.ch-2;
                    if(Main.ch>=20){Main.game=false;Main.rez="YOU WIN";}
                    if(Main.ch<=-20){Main.game=false;Main.rez="YOU LOSE";}
                    //рисуем постоянно:
                    g.drawImage(new ImageIcon("Plyag.png").getImage(),0,0,400,400,null);
                    g.drawString("cчет:"+Main.ch,300,30);
                    if(Main.nw==true) g.drawImage(new ImageIcon("wolk2.png").getImage(),Main.xw,Main.yw,85,65,null);
                    g.drawString("cчет:"+Main.ch,300,30);
                    if( Main.nw==false) g.drawImage(new ImageIcon("wolk.png").getImage(),Main.xw,Main.yw,85,65,null);
                    g.drawString("cчет:"+Main.ch,300,30);
                }

                Main.ych++;//число опускается на один пиксель
            }
            
        }

        g.drawImage(new ImageIcon("Plyag.png").getImage(),0,0,400,400,null);
        // The outer loop ends only with game false, so the result is always drawn.
        if(!Main.game) g.drawString(Main.rez,150,170);

    }


}

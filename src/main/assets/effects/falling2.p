image=particle.png
count=25
life=8
speed=40
width=800
